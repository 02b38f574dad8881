/*
 * Models a word-addressed data memory: an array of Nombre cells plus a list of names that map
 * labels to cell addresses. All cells are created at construction and afterwards only changed in
 * place. Reads and writes by address check the range and fall back to 0, null or a no-op outside
 * it. Reads and writes by label first resolve the name through getAdresseLabel, and return 0 or do
 * nothing when the name is unknown. ZoneDonnees and ZonePile are plain stored addresses that only
 * the setters change.
 */
package memoire;

import nombre.Nombre;

public class MemoireDonnees 
{
	/**
	 * Default capacity: 16*1024 = 16384 cells.
	 */
	public static final int MAX_MEMOIRE = 16*1024;
    
    public int TailleMemoire = MAX_MEMOIRE; /* Taille par défaut de la mémoire */
	/**
	 * Declared as Object, but every cell holds a Nombre, and the casts in the accessors rely on
	 * that.
	 */
	public Object [] tableau; 	/* Contient les données */

    /**
     * Labels and adresseLabels are parallel arrays sized like the memory; only entries below
     * nbLabels are meaningful.
     */
    public String [] Labels; 		/* Noms des labels */
    public int [] adresseLabels; 	/* Adresse de chaque label */
    
    public int nbLabels = 0; 	/* Nombre de cases ocupées dans les deux tableaux ci-dessus. */

	public int ZoneDonnees = 0;
	public int ZonePile = 0;
	
	public MemoireDonnees()
	{
		this( MAX_MEMOIRE );
	}
	
	public MemoireDonnees(int size)
	{
        TailleMemoire=size;
		tableau = new Object[TailleMemoire];
        adresseLabels = new int[TailleMemoire];
        Labels = new String[TailleMemoire];
		// Pre-filling with zero-valued Nombre objects means no cell is ever null, so the setters
		// can change cells in place instead of replacing them.
		for( int i=0; i< TailleMemoire; i++)
			tableau[i] = new Nombre(0);
	}

    public int readIntegerMemoire(int adresse) 
    {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			return (getInteger(adresse));
		else
			return (0);
    }

	public float readFloatMemoire(int adresse) 
    {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			return (getFloat(adresse));
		else
			return (0);     
    }
    /**
     * The stored float is truncated by Nombre.getIntValue, so a cell holding 3.9 reads back as 3.
     */
    public int getInteger(int adresse) 
    {
        int retour=0;
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			return(((Nombre)tableau[adresse]).getIntValue());
		else
			return(retour);
    }
    /**
     * Returns the live cell, not a copy: later writes to that address show through it, and
     * setValue on it changes memory.
     */
    public Nombre getCaseDataMemoire(int adresse)
	{
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			return((Nombre)tableau[adresse]);
		else
			return(null);
	}
    /**
     * An unknown label gives 0, the same as a cell containing 0, so isLabel is needed to tell the
     * two apart.
     */
    public int getInteger(String label) 
    {
        int indice;
    	int retour=0;
        indice=this.getAdresseLabel(label);
        if (indice!=-1)
        	retour=((Nombre)tableau[indice]).getIntValue();
    	return(retour);
    }

    public float getFloat(int adresse) 
    {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			return(((Nombre)tableau[adresse]).getFloatValue());
		else
			return(0);
    }
    /* Lecture d'un flottant en memoire par son label */
    public float getFloat(String label) 
    {
        int indice;
    	float retour=0;
        indice=this.getAdresseLabel(label);
        if (indice!=-1)
        	retour=((Nombre)tableau[indice]).getFloatValue();
        return(retour);
	}

    /**
     * Writes change the existing Nombre; addresses outside 0..TailleMemoire-1 are ignored without
     * error.
     */
    public void setInteger(int adresse, int val) {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			((Nombre)tableau[adresse]).setValue(val);
	}

    /**
     * Goes through the address overload, so a label bound to an out-of-range address is also
     * ignored.
     */
    public void setInteger(String label, int val) {
        int indice;
        indice=this.getAdresseLabel(label);
        if (indice!=-1) {
        	this.setInteger(indice, val);
        }
    }
    
    /**
     * Copies the value of val into the cell rather than storing val itself, so later changes to
     * val leave memory untouched.
     */
    public void setNumber(int adresse, Nombre val) {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			((Nombre)tableau[adresse]).setValue(val);
	}

    public void setNumber(String label, Nombre val) {
        int indice;
        indice=this.getAdresseLabel(label);
        if (indice!=-1) {
        	((Nombre)tableau[indice]).setValue(val);
        }
    }

    public void setFloat(int adresse, float val) {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			((Nombre)tableau[adresse]).setValue(val);
	}

    /**
     * The double is narrowed to float before storage, so any precision beyond float is lost.
     */
    public void setFloat(int adresse, double val) {
		if( (adresse >= 0) && (adresse < TailleMemoire ))
			setFloat(adresse, (float) val);
	}
    
    /* Ecriture d'un flottant en memoire par son label */
    public void setFloat(String label, float val) 
    {
        int indice;
        
        indice=this.getAdresseLabel(label);
        if (indice!=-1)
        	setFloat(indice, val);
    }

    public void setFloat(String label, double val) 
    {
        int indice;
        
        indice=this.getAdresseLabel(label);
        if (indice!=-1)
        	setFloat(indice, val);
    }


	/* Ajout d'un label en memoire */
    public void setLabel(String nom, int adresse) 
    {
    	// Extra labels past the size of the memory are silently ignored.
    	if (nbLabels < TailleMemoire){
    		Labels[nbLabels]=nom;
    		adresseLabels[nbLabels]=adresse;
    		nbLabels++;
    	}
    }

    /* Ajout d'un label en memoire */
	public void setLabel(int pc, String nom) 
    {
		// Same as setLabel(String, int) with the arguments swapped; a duplicate name is appended
		// rather than replacing the earlier entry.
		if (nbLabels < TailleMemoire){
    		Labels[nbLabels]=nom;
    		adresseLabels[nbLabels]=pc;
    		nbLabels++;
    	}
	}

    /* Recherche de l'adresse d'un label, -1 si inconnu */
    public int getAdresseLabel(String label) {
        int i;
        int indice=-1;
        boolean trouve=false;

        // Linear search that stops at the first match, so with a duplicated name the earliest
        // registered address wins.
        for (i=0;(i<nbLabels)&&(!trouve);i++){
            if (Labels[i].equals(label)) {
                trouve=true;
                indice=adresseLabels[i];
            }
        }
        
        return(indice);
    }
    
    /* Teste si un label existe en memoire */
    public boolean isLabel(String label) {
       int indice;
       indice=this.getAdresseLabel(label);
       if (indice!=-1)
          return(true);
       else return(false);
    }


    /* Affichage d'une partie de la memoire + labels associes */
    public void ShowContenu(int debut, int longueur) 
    {
        int i;
        String Label="";

        // Prints one line per cell from debut to debut+longueur-1, with a tab in place of the name
        // for cells that have no label.
        for (i=debut;i<(debut+longueur);i++){
        	Label="\t";
			// Scans the labels in use; the last match wins.
			for (int j=0; j<nbLabels; j++)
				if( adresseLabels[j] == i)
					Label = this.Labels[j];
        	Object element = tableau[i];
            if( element != null)
                System.out.println( i + " " + Label + "\t" + element.toString());
            else
                System.out.println( i + " " + Label);
        }
    }


	/* Gestion de la zone de données */
	public void setZoneDonnees(int adresse)
	{
		ZoneDonnees = adresse;
	}

    /* Gestion de la zone de pile */
	public void setZonePile(int adresse)
	{
		ZonePile = adresse;
	}

	public int getZoneDonnees()
	{
		return(ZoneDonnees);
	}

	public void deleteAll()
	{ 
		int i;
		ZoneDonnees = 0;
        // Only the label slots in use are cleared; ZonePile is not reset here.
        for (i=0;i<nbLabels;i++) {
		  adresseLabels[i]=0;
          Labels[i]="";
		}
	    nbLabels = 0;

	    // Cells are zeroed in place, so Nombre references obtained earlier stay attached to
	    // memory.
	    for(i=0 ; i<TailleMemoire ; i++)
            ((Nombre)tableau[i]).setValue(0);
    }
    
	/**
	 * Length of the backing array, which the constructor sets from size.
	 */
	public int size()
	{
		return this.tableau.length;
	}

}
