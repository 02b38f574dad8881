package lorbevo;

import instruction.Instruction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;

import pipeline.Stage;

import processeur.Systeme;

public class PanelPipeline extends JPanel {
	
	/**
	 * Static table, model and data are shared by every instance; a second panel would replace the
	 * first one's state.
	 */
	private static JTable Pipeline;
	
	/*
	 * Les infos sur le pipeline
	 * 	On y trouve les étages servant à l'alimentation du système et l'exécution des instructions
	 */
	public static String[] columnNames;
	public static Object[][] data;

	// Le nombre d'étages minimal
	public static int NBETAGESEXECUTIONDEFAUT = 1;
	
	// Le nombre d'étages en dehors des étages d'exécution
	public static int NBETAGESINVARIANTS = 5;
	
	// Le nombre d'étages d'exécution
	public static int NbEtagesExecution = NBETAGESEXECUTIONDEFAUT;

	// Le modèle pour le tableau Pipeline
	public static MyPipelineModele modelPipeline;
	
	/*
	 * Constructeur
	 */
	public PanelPipeline() {
		super();
		
		addWidgets();
		
	}
	
	private void addWidgets() {
		
		GridBagLayout 	   	gridbag = new GridBagLayout(); 
		GridBagConstraints 	c = new GridBagConstraints();
		
		setLayout(gridbag);
			
		// Initialisation du tableau contenant les données du pipeline
		initTableau();	
		
		// Le modèle pour le tableau data
		modelPipeline = new MyPipelineModele();
		
		// Le pipeline
		Pipeline = new JTable(modelPipeline);
		Pipeline.setPreferredScrollableViewportSize(new Dimension(200,245));
		Pipeline.getColumnModel().getColumn(0).setMaxWidth(60);
		Pipeline.setEnabled(false);
		
		JScrollPane scrollpanePipeline = new JScrollPane(Pipeline,
												         ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
												         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(scrollpanePipeline, c);
		add(scrollpanePipeline);
		
	}
	

	public void initTableau() {
		columnNames = new String[2];
		columnNames[0] = new String("Steps");
		columnNames[1] = new String("Instructions");
		
		// Row count is the five fixed stages plus the exec stages, e.g. 5 + 3 = 8 rows; both
		// columns hold the same Stage.
		data = new Stage[NBETAGESINVARIANTS+NbEtagesExecution][2];
		for ( int i = 0; i < NBETAGESINVARIANTS+NbEtagesExecution; i++)	{
			data[i][0] = Systeme.getEtagePipeline(i);
			data[i][1] = Systeme.getEtagePipeline(i);
		}	
		
	}

	public void setTaillePipeline(int taille) {
		NbEtagesExecution = taille;
		initTableau();
		// A new model is needed because the row count changes; updateUI alone would not pick up
		// the new array size.
		modelPipeline = new MyPipelineModele();
		Pipeline.setModel(modelPipeline);
		Pipeline.getColumnModel().getColumn(0).setMaxWidth(60);


	}

	public void upDateTables() {
		Pipeline.updateUI();
	}
	
	
	/*
	 * La classe contenant le prédicat de la JTable contenant le pipeline
	 */
	static class MyPipelineModele extends AbstractTableModel {
	
		public MyPipelineModele() {
		}
				
		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() { 
			return data.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			
			if (col == 0) return  ((Stage)data[row][0]).nom;
			else {
				Instruction inst = (Instruction)((Stage)data[row][1]).getInstruction();
				if (inst==null) return "";				
				else
					/*
					 * Si l'instruction est valide, on affiche son codage dans les deux premiers étages, son mnémonique ensuite
					 */
					if (( (Stage)data[row][1] ).isValideInstruction()) {
						// Rows 0 and 1 are the first two stages, where the encoding is shown
						// instead of the mnemonic.
						if (row < 2) return inst.getCodage();	
						else 		 return inst.getMnemonique();
					}
					/*
					 * Sinon, l'instruction présente dans l'étage n'est pas valide :
					 * on affiche son mnémonique entre parenthèses précédé de NOP
					 */
					else 
						return "NOP (" + inst.getMnemonique() + ")";
			}

		}


		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/*
		 * Ne peut modifier une case que si c'est la colonne 1 (instructions)
		 */
		public boolean isCellEditable(int row, int col) {
			if (col == 1)
				return true;
			else
				return false;
		}

		/**
		 * This takes a Stage, not an Object, so it does not override the table model's setValueAt
		 * and edits from the table never reach it.
		 */
		public void setValueAt(Stage value, int row, int col) {
			data[row][col] = value;
			fireTableCellUpdated(row, col);
		}
		
		
	}
	
	

}
