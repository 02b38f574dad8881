package lorbevo;

import instruction.Instruction;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import nombre.Nombre;

import processeur.Systeme;

/**
 * Vertical split holding the program memory table on top and the data memory table below; both
 * read the arrays filled by the init methods.
 */
public class PanelMemoire extends JSplitPane {
	
	/*
	 * Les tailles mémoires
	 */
	private static final int		TAILLE_MEMOIRE_DONNEES		= Systeme.TAILLE_MEMOIRE_DONNEES;
	private static final int		TAILLE_MEMOIRE_PROGRAMME 	= Systeme.TAILLE_MEMOIRE_PROGRAMME;
	
	/*
	 * Les données lues dans la mémoire des données
	 */
	public String[] 				columnNamesData;
	public Nombre[][] 				Tabdata;
	
	/*
	 * Les données  lues dans la mémoire programme
	 */
	public String[] 				columnNamesProgramme;
	public Instruction[][]			Tabprogramme;
	
	/*
	 * Le nombre d'adresse données correspondant à une ligne dans la table
	 * 	Autrement dit, le nombre de colonnes
	 */
	public int						StepMemoireDonnees = 16;
	
	/*
	 * Le tableau mémoire programme
	 */
	private JTable 					MemoireProgramme;
	
	/*
	 * Le tableau représentant la mémoire
	 */
	private JTable 					MemoireDonnees;
	
	/*
	 * Booléen indiquant si l'on regarde la prédiction de saut en pourcentage ou en nombre absolu
	 */
	public boolean		Pourcentage = false;
		
	/*
	 * Constructeur
	 */
	public PanelMemoire() {
		
		super(JSplitPane.VERTICAL_SPLIT);
		
		addWidgets();
	}
	
	private void addWidgets() {
		
		// Initialisation des tableaux contenant les données des mémoires programme et data
		initTableauDonnees();	
		initTableauProgramme();	
		
		// Le modèle pour le tableau de la mémoire data et programme
		InstructionTableModel		instrModel = new InstructionTableModel();
		DataTableModel				dataModel = new DataTableModel();
		
		// La mémoire programme
		MemoireProgramme = new JTable(instrModel);
		MemoireDonnees = new JTable(dataModel);
		
		MemoireProgramme.setPreferredScrollableViewportSize(new Dimension(400,200));
		MemoireDonnees.setPreferredScrollableViewportSize(new Dimension(400,200));
			
		MemoireProgramme.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		MemoireDonnees.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		MemoireProgramme.setFont(new Font("default",Font.PLAIN,10));
		MemoireDonnees.setFont(new Font("default",Font.PLAIN,10));
		
		// These widths assume the five columns built by initTableauProgramme; fewer columns would
		// throw here.
		MemoireProgramme.getColumnModel().getColumn(0).setPreferredWidth(20);
		MemoireProgramme.getColumnModel().getColumn(1).setPreferredWidth(50);
		MemoireProgramme.getColumnModel().getColumn(2).setMaxWidth(10);
		MemoireProgramme.getColumnModel().getColumn(3).setPreferredWidth(80);
		MemoireProgramme.getColumnModel().getColumn(4).setMaxWidth(100);
		
		MemoireDonnees.getColumnModel().getColumn(0).setPreferredWidth(20);
		for(int i = 1; i < MemoireDonnees.getColumnCount(); i++) 
				MemoireDonnees.getColumnModel().getColumn(i).setPreferredWidth(8);
		
		
		JScrollPane scrollpane1 = new JScrollPane(MemoireProgramme);
		JScrollPane scrollpane2 = new JScrollPane(MemoireDonnees);
	
		setTopComponent(scrollpane1);
		
		setBottomComponent(scrollpane2);
		
		// Mise en place d'un gestionnaire de souris sur le header du tableau
		MouseAdapter headerMouseListener = new MouseAdapter() {
			
			// Un click sur l'une des colonnes 4 à 6 bascule l'affichage en pourcentage
			@Override
			public void mouseClicked(MouseEvent e) {
				
				TableColumnModel columnModel = MemoireProgramme.getColumnModel();
				
				int viewColumn = columnModel.getColumnIndexAtX(e.getX()); 			
				
				// Only flips the flag; the tables show the new mode on the next refresh. The
				// program table has five columns, so only index 4 can trigger it here.
				if (viewColumn >= 4 && viewColumn <= 6 ) Pourcentage=!Pourcentage; 
			}
		};
		JTableHeader th = MemoireProgramme.getTableHeader();
		th.addMouseListener(headerMouseListener);
		
	}
	
	/*
	 * Mise à jour des tableaux
	 * 	La nouvelle ligne à afficher et à mettre en couleur dépend de la valeur du compteur programme 
	 *  qui est passée en paramètre
	 */
	public void upDateTables(int pc) {
		// Une valeur négative correspond à la première ligne (ligne 0)
		if (pc < 0) pc = 0;
		// On indique que le tableau contenant les données de la mémoire a été modifié
		MemoireProgramme.updateUI();
		
		// La mise à jour du tableau correspondant à la mémoire des données
		MemoireDonnees.updateUI();
		
		// Surlignage de la ligne correspondant à la prochaine instruction à charger
		MemoireProgramme.setRowSelectionInterval(pc, pc);
		
	}


	public void initTableauDonnees() {
		// Each row holds StepMemoireDonnees words plus an address column; with a step of 16 a data
		// memory of 256 words gives 16 rows of 17 cells. Any remainder of the division is left out
		// of the table.
		Tabdata = new Nombre[TAILLE_MEMOIRE_DONNEES/StepMemoireDonnees][StepMemoireDonnees+1];
		columnNamesData = new String[StepMemoireDonnees+1];
		columnNamesData[0] = new String("Address");
		int i, j;
		for(i = 1; i < columnNamesData.length; i++) columnNamesData[i] = new String((i-1)+"");
		for ( i = 0; i < TAILLE_MEMOIRE_DONNEES/StepMemoireDonnees; i++) {
			// Column 0 holds the first address of the row, e.g. row 3 with step 16 shows 48.
			Tabdata[i][0] = new Nombre(i*StepMemoireDonnees);
			for(j = 1; j < columnNamesData.length; j++) 
				Tabdata[i][j] = Systeme.getCaseDataMemoire(i*StepMemoireDonnees+j-1);	
		}	
	}


	public void initTableauProgramme() {
		columnNamesProgramme = new String[5];
		columnNamesProgramme[0] = new String("Address");
		columnNamesProgramme[1] = new String("Label");
		columnNamesProgramme[2] = new String("B");
		columnNamesProgramme[3] = new String("Instruction");
		columnNamesProgramme[4] = new String("Codage");
		
		// All five cells of a row hold the same instruction; the table model picks the field to
		// show from the column index.
		Tabprogramme = new Instruction[TAILLE_MEMOIRE_PROGRAMME][5];
		for ( int i = 0; i < TAILLE_MEMOIRE_PROGRAMME; i++)	{
			Tabprogramme[i][0] = Systeme.getInstructionPC(i);
			Tabprogramme[i][1] = Systeme.getInstructionPC(i);
			Tabprogramme[i][2] = Systeme.getInstructionPC(i);
			Tabprogramme[i][3] = Systeme.getInstructionPC(i);
			Tabprogramme[i][4] = Systeme.getInstructionPC(i);
		}	
		
	}


	/*
	 * Cette fonction est utilisée pour s'assurer que lors d'un saut en mémoire programme, la ligne à laquelle on saute fait
	 * bien partie de ce qu'on voit à l'écran
	 */
	public void scrollRectToVisibleProgramme(int ligne,int colonne) {
		
		// On fait passer le curseur en fin de liste pour être sûr que l'ascenseurs ne reste pas bloqué en fin de curseur
		MemoireProgramme.scrollRectToVisible(MemoireProgramme.getCellRect(MemoireProgramme.getRowCount(),colonne, true));			
		
		// On fait passer le curseur à la ligne
		MemoireProgramme.scrollRectToVisible(MemoireProgramme.getCellRect(ligne,colonne, false));	

	}
	
	
	/*
	 * Cette fonction est utilisée pour s'assurer que lors d'un accès en mémoire des données, la ligne contenant la donnée fait
	 * bien partie de ce qu'on voit à l'écran
	 * 
	 * ligne = l'adresse mémoire de la donnée
	 */
	public void scrollRectToVisibleDonnees(int ligne,int colonne) {
		
		// La ligne contenant la donnée en mémoire en fonction de son adresse
		int adresseDebut = ligne/StepMemoireDonnees;
		
		// On fait passer le curseur en fin de liste pour être sûr que l'ascenseurs ne reste pas bloqué en fin de curseur
		MemoireDonnees.scrollRectToVisible(MemoireDonnees.getCellRect(MemoireDonnees.getRowCount(),colonne, true));			

		// On fait passer le curseur à la ligne
		MemoireDonnees.scrollRectToVisible(MemoireDonnees.getCellRect(adresseDebut,colonne, true));

		
	}
	

	/*
	 * La classe contenant le prédicat de la JTable contenant la mémoire programme
	 */
	class InstructionTableModel extends AbstractTableModel {
	
		public InstructionTableModel() {
		}
				
		public int getColumnCount() {
			return columnNamesProgramme.length;
		}

		public int getRowCount() { 
			return Tabprogramme.length;
		}

		public String getColumnName(int col) {
			return columnNamesProgramme[col];
		}

		public Object getValueAt(int row, int col) {
			
			if (col == 0) return new Integer(Tabprogramme[row][col].getAdresse());
			
			else if (col == 1) return new String(Tabprogramme[row][col].getLabel());
			
			else if (col == 2) return new Boolean(Tabprogramme[row][col].withBreakPoint());
			
			else if (col == 3) return Tabprogramme[row][col].getMnemonique();	
										
			else if (col == 4) return Tabprogramme[row][col].getCodage();
			
			return Tabprogramme[row][col];
		}

		/*
		 * Cette fonction retourne la classe correspondant au type de données qui sont affichées dans la colonne
		 * 	On retourne donc le type d'un objet de cette colonne
		 */
		public Class getColumnClass(int c) {
			// Column class is taken from row 0, so the table must never be empty and row 0 must
			// hold non-null values.
			return getValueAt(0, c).getClass();
		}

		/*
		 * Ne peut modifier une case que si c'est la colonne 2 (breakpoint si besoin)
		 */
		public boolean isCellEditable(int row, int col) {
			if (col == 2)
				return true;
			else
				return false;
		}

		public void setValueAt(Object value, int row, int col) {
			// The new value is ignored; every edit toggles the breakpoint, which only column 2
			// allows.
			Tabprogramme[row][col].changeBreakPoint();
			fireTableCellUpdated(row, col);
		}
		
	}
	
	/*
	 * La classe contenant le prédicat de la JTable contenant la mémoire data
	 */
	class DataTableModel extends AbstractTableModel {
		
		public DataTableModel() {
		}
		
		public int getColumnCount() {
			return columnNamesData.length;
		}

		public int getRowCount() { 
			return Tabdata.length;
		}

		public String getColumnName(int col) {
			return columnNamesData[col];
		}

		public Object getValueAt(int row, int col) {
			// Dans la première case (colonne 0) est affichée l'adresse minimale des mots rangés sur la ligne
			if (col == 0) return new Integer(Tabdata[row][col].getIntValue());
			else  return new Float(Tabdata[row][col].getFloatValue());
			
		}

		/*
		 * Cette fonction retourne la classe correspondant au type de données qui sont affichées dans la colonne
		 * 	On retourne donc le type d'un objet de cette colonne
		 */

		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/*
		 * Ne peut jamais modifier une case
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
	}

}
