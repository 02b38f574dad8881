package memoire;

import instruction.Instruction;

/**
 * Program memory: one Instruction per address plus label names, both per-address and as a
 * name/address list.
 */
public class MemoireProgramme {
    
    public static final int MAX_MEMOIRE = 1024;	
    
    public int TailleMemoire = MAX_MEMOIRE; /* Taille par défaut de la mémoire */
	public Instruction [] tableau; 	/* Contient les instructions */
	public String [] CasesLabels;
    public String [] Labels; 		/* Noms des labels */
    public int [] adresseLabels; 	/* Adresse de chaque label */
    
    public int nbLabels = 0; 	/* Nombre de cases ocupées dans les deux tableaux ci-dessus. */
	public int ZoneProgramme = 0; /* Adresse de début de la zone de programme en mémoire */
	    
    public MemoireProgramme(){
      this(MAX_MEMOIRE);
    }

    public MemoireProgramme(int size){
      TailleMemoire=size;
	  tableau = new Instruction[TailleMemoire];
      adresseLabels = new int[TailleMemoire];
      Labels = new String[TailleMemoire];
	  CasesLabels = new String[TailleMemoire];
      int i;
      // Every address gets a default instruction (VIDE) and an empty label, so setLabels and
      // modifieInstruction never see null.
      for(i=0;i<TailleMemoire;i++){
         // instruction par defaut (VIDE)
         tableau[i]=new Instruction(i,Instruction.VIDE);
		 CasesLabels[i] = new String();
	  }	
    }
/*	Lecture de la mémoire :
	-Pour la mémoire programme on lit avec l'adresse de la case mémoire :
		getInstruction()
	-Par contre, pour passer une instruction au pipeline, on passe le PC :
		getInstructionPC()
*/

    public Instruction getInstructionPC(int pc) {
		// No range check; an out-of-range pc throws instead of returning null.
		if (tableau[pc] == null)
			return null;
		return (tableau[pc]);
    }

	public Instruction getInstruction(int adresse) {
        	if (tableau[adresse] == null)
	    		return null;
	    else
            	return (tableau[adresse]);
    }

	public void setInstruction(int pc, Instruction inst)
	{
		modifieInstruction( pc, inst);
	}

	public void modifieInstruction(int pc, Instruction inst) {
		// Copies into the existing Instruction rather than replacing it, so references already
		// held by the pipeline see the change.
		tableau[pc].modifieInstruction(pc, inst);
    }

	/* Ajout d'un label en memoire */
    public void setLabel(String nom, int adresse) {
    	// CasesLabels is still updated past the limit, so the cell keeps its name even when the
    	// lookup list is full.
    	if (nbLabels < TailleMemoire){
    		Labels[nbLabels]=nom;
    		adresseLabels[nbLabels]=adresse;
    		nbLabels++;
    	}
		CasesLabels[adresse] = nom;
    }

	public void setLabels() 
	{
		// met à jour les labels dans les instructions
		for( int i=0; i<TailleMemoire; i++)
			if( !this.CasesLabels[i].equals( "" ))
				tableau[i].setLabel( this.CasesLabels[i]);
	}

	public void reinitialiseInstructions()
	{
		Instruction inst;
		// Resets statistics only, the instructions themselves are kept.
		for(int i=0 ; i<TailleMemoire ; i++)
		{
			inst = tableau[i];
			inst.initialiseNbLectures();
			inst.initialiseNbExecutions();
			inst.initialiseBonnesPredictions();
		}
	}
 
    /* Recherche de l'adresse d'un label, -1 si inconnu */
    public int getAdresseLabel(String label) {
        int i;
        int indice=-1;
        boolean trouve=false;

        for (i=0;(i<nbLabels) && (!trouve);i++){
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
    public void ShowContenu(int debut, int longueur) {
        int i;
        String Label="";

        for (i=debut;i<(debut+longueur);i++){
        	Label="\t";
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


	/* Gestion de la zone de programme */
	public void setZoneProgramme(int adresse)
	{
		ZoneProgramme = adresse;
	}
    
	public int getZoneProgramme()
	{
		return(ZoneProgramme);
	}

	public void deleteAll()
	{ 
		int i;
		ZoneProgramme = 0;
        for (i=0;i<nbLabels;i++) {
		  adresseLabels[i]=0;
          Labels[i]="";
		}
	    nbLabels = 0;

	    // Replaced in place through modifieInstruction, so the cell objects survive.
	    for(i=0 ; i<TailleMemoire ; i++)
		{
            modifieInstruction( i, new Instruction(i, Instruction.VIDE));
			CasesLabels[i] = new String();
		}
    }

	public int size()
	{
		return this.tableau.length;
	}
    
}
