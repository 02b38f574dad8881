/*
 * Shows the integer and floating-point register files as two one-row Swing tables stacked
 * vertically, with one column per register. Construction reads TAILLE_DEFAUT registers from
 * Systeme into name and value arrays, wraps the arrays in the two inner table models, and places
 * each table in a pane that scrolls horizontally. The models read the arrays held by the enclosing
 * panel, so a resize must rebuild the arrays before a new model is installed. Callers refresh the
 * shown values through upDateTables after the processor state changes.
 */
package lorbevo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;

import nombre.Nombre;

import processeur.Systeme;

public class PanelRegistres extends JPanel 
{
   /**
    * Register count used to build both tables. setTailleRegistresEntiers overwrites it, and
    * because it is static every panel instance shares it.
    */
   private static int TAILLE_DEFAUT = Systeme.TAILLE_FILES_REGISTRES;
   /**
    * Number of 50-pixel columns the viewport asks room for: 16 * 50 gives a view 800 pixels wide.
    */
   private static int Taille_Visible = 16;
   /**
    * The tables and models are static, so every method works on the ones built by the last panel
    * constructed.
    */
   private static JTable JTFileRegistreEntiers;
   private static JTable JTFileRegistreFlottants;
   static MyRegisterIntegerModel modelRegInt;
   static MyRegisterFloatModel modelRegFloat;
   String[] RegIntNames;
   String[] RegFloatNames;
   /**
    * One row by N columns: row 0, column i holds the value object that Systeme returned for
    * register i when the array was built.
    */
   Nombre[][] dataInt;
   Nombre[][] dataFloat;

   public PanelRegistres()
   {
      super();
      addWidgets();
   }

   private void addWidgets()
   {
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gridbag);

      //Build des donnees
      initTableauEntier(TAILLE_DEFAUT);
      // Both arrays must be filled before the models exist, because JTable asks the models for
      // column and row counts as soon as it is built.
      initTableauFlottant(TAILLE_DEFAUT);

      //creation des modeles et des JTables
      modelRegInt = new MyRegisterIntegerModel();
      modelRegFloat = new MyRegisterFloatModel();
      JTFileRegistreEntiers = new JTable(modelRegInt);
      JTFileRegistreFlottants = new JTable(modelRegFloat);
      //Let the user select a contiguous range of cells.
      JTFileRegistreEntiers.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      JTFileRegistreFlottants.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      // A height of 20 leaves room for the single data row. The width comes from Taille_Visible.
      JTFileRegistreEntiers.setPreferredScrollableViewportSize(new Dimension(Taille_Visible * 50, 20));
      JTFileRegistreFlottants.setPreferredScrollableViewportSize(new Dimension(Taille_Visible * 50, 20));
      
      // With auto-resize off, each column keeps its 50-pixel width, so extra registers spill into
      // the horizontal scrollbar instead of being squeezed.
      JTFileRegistreEntiers.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      JTFileRegistreFlottants.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      //Create the scroll pane and add the table to it.
      JScrollPane scrollpaneInt = new JScrollPane(JTFileRegistreEntiers,ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      JScrollPane scrollpaneFloat = new JScrollPane(JTFileRegistreFlottants,ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      
      // modifie la taille des colones du tableau
      for (int i = 0; i < JTFileRegistreEntiers.getColumnCount(); i++)
      {
		// One loop can size both tables because both were built here with TAILLE_DEFAUT columns.
		JTFileRegistreEntiers.getColumnModel().getColumn(i).setPreferredWidth(50);
		JTFileRegistreFlottants.getColumnModel().getColumn(i).setPreferredWidth(50);
      }

		// The integer pane goes in row 0 and the float pane in the row below it. Fill NONE keeps
		// each pane at its preferred size.
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.NONE ;
		gridbag.setConstraints(scrollpaneInt, c);
		add(scrollpaneInt);

		c.gridx = 0;
		c.gridy++;
		gridbag.setConstraints(scrollpaneFloat, c);
		add(scrollpaneFloat);
   }

   public void initTableauEntier(int Taille)
   {
       // Rebuilds both arrays from scratch, and each index below Taille is passed to
       // Systeme.getRegistreEntier. Register i is labelled R plus i, so a size of 32 gives R0 to
       // R31. A size of 0 gives a table with no columns.
       dataInt = new Nombre[1][Taille];
       RegIntNames = new String[Taille];
       // initialise les registres
       for(int i=0;i<Taille;i++)
       {
            RegIntNames[i] = new String("R"+i);
			dataInt[0][i] = Systeme.getRegistreEntier(i).getReferenceValeur();
       }
   }

   public void initTableauFlottant(int Taille)
   {
       // Works like the integer version, but uses F prefixes and reads each value from
       // Systeme.getRegistreFlottant.
       dataFloat = new Nombre[1][Taille];
       RegFloatNames = new String[Taille];
       // initialise les registres
       for(int i=0;i<Taille;i++)
       {
            RegFloatNames[i] = new String("F"+i);
            dataFloat[0][i] = Systeme.getRegistreFlottant(i).getReferenceValeur();
       }
   }
   
   public void setTailleRegistresEntiers(int taille)
   {
       // Stored in the static default so that later rebuilds use the new count.
       TAILLE_DEFAUT = taille;

	   // initialise le tableau
	   initTableauEntier(TAILLE_DEFAUT);

	   // create model and JTable
	   modelRegInt = new MyRegisterIntegerModel();
	   // setModel recreates the table columns from the new model and drops their earlier widths,
	   // so the loop below sets them again.
	   JTFileRegistreEntiers.setModel(modelRegInt);

	   // modifie la taille des colones du tableau
	   for (int i = 0; i < JTFileRegistreEntiers.getColumnCount(); i++)
	   {
		   JTFileRegistreEntiers.getColumnModel().getColumn(i).setPreferredWidth(50);
	   }
   }

   public void setTailleRegistresFlottants(int taille)
   {
       // Unlike the integer version, this leaves TAILLE_DEFAUT unchanged.
       initTableauFlottant(taille);

	   // create model and JTable
	   modelRegFloat = new MyRegisterFloatModel();
	   JTFileRegistreFlottants.setModel(modelRegFloat);

	   // modifie la taille des colones du tableau
	   for (int i = 0; i < JTFileRegistreFlottants.getColumnCount(); i++)
	   {
		   JTFileRegistreFlottants.getColumnModel().getColumn(i).setPreferredWidth(50);
	   }
   }

	public void upDateTables()
	{
		// updateUI reinstalls the look-and-feel delegate. The tables then repaint and read every
		// cell from their models again.
		JTFileRegistreEntiers.updateUI();
		JTFileRegistreFlottants.updateUI();
	}

	/**
	 * Model for the integer table. Columns come from RegIntNames and rows from dataInt, and each
	 * cell is boxed from Nombre.getIntValue when it is painted. Every cell is read-only.
	 */
	class MyRegisterIntegerModel extends AbstractTableModel 
	{
		public MyRegisterIntegerModel()
		{
		}

		/* (non-Javadoc)
		 * @see TableModel#getColumnCount()
		 */
		public int getColumnCount()
		{
		   return RegIntNames.length;
		}

		/* (non-Javadoc)
		 * @see TableModel#getRowCount()
		 */
		public int getRowCount()
		{
		   return dataInt.length;
		}

		/* (non-Javadoc)
		 * @see TableModel#getColumnName(int)
		 */
		public String getColumnName(int col)
		{
		   return RegIntNames[col];
		}

		/* (non-Javadoc)
		 * @see TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col)
		{
		   return new Integer(dataInt[row][col].getIntValue());
		}

		/* (non-Javadoc)
		 * @see TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col)
		{
		   return false;
		}

		/**
		 * Replaces the stored Nombre and notifies listeners so that the cell repaints.
		 */
		public void setValueAt(Nombre value, int row, int col)
		{
		   dataInt[row][col] = value;
		   fireTableCellUpdated(row, col);
		}
	}

	/**
	 * Same layout as the integer model, but each cell is boxed from Nombre.getFloatValue and the
	 * arrays used are RegFloatNames and dataFloat.
	 */
	class MyRegisterFloatModel extends AbstractTableModel
	{
		public MyRegisterFloatModel()
		{
		}

		/* (non-Javadoc)
		 * @see TableModel#getColumnCount()
		 */
		public int getColumnCount()
		{
		   return RegFloatNames.length;
		}

		/* (non-Javadoc)
		 * @see TableModel#getRowCount()
		 */
		public int getRowCount()
		{
		   return dataFloat.length;
		}

		/* (non-Javadoc)
		 * @see TableModel#getColumnName(int)
		 */
		public String getColumnName(int col)
		{
		   return RegFloatNames[col];
		}

		/* (non-Javadoc)
		 * @see TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col)
		{
		   return new Float(dataFloat[row][col].getFloatValue());
		}

		/* (non-Javadoc)
		 * @see TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col)
		{
		   return false;
		}
	}
}
