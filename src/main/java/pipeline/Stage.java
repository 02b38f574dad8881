/*
 * Base class for a pipeline stage linked to an input and an output Registre, with the work itself
 * supplied by executeTreatment in subclasses. execute takes an item only when the output register
 * is free, and it reads the input only while the stage is running. Reading the input clears it so
 * the previous stage can refill it. Avance then hands Sortie to the output register. A stopped
 * stage keeps its Entree and Sortie and only recomputes SortieTmp.
 */
package pipeline;

public abstract class Stage{
	public Registre InputRegistre, OutputRegistre;
 	public Object Entree;
	public boolean instructionValide=true;
	public Object Sortie;
	public Object SortieTmp;

	public static final int AVANCE = 0;
	public static final int ARRETER = 1;
	public int Avance = AVANCE;

    public String nom;

	public Stage(String name){
		nom = new String(name);
	}

	public Object getEntree(){
		return Entree;
	} 

	public Object getSortie(){
		return Sortie;
	} 

    public void execute(){
		boolean ok=true;
		// A non-null output content means the next stage has not taken it yet, so this stage
		// stalls for the cycle.
		if (this.OutputRegistre!=null)
			if(this.OutputRegistre.getContenu()!=null) // se contente d'attendre...
				ok = false;
        // ok si l'etage suivant a libere son registre d'entree
		if (ok) {
			// lecture du registre d'entree uniquement si l'etage est en avance
			if (Avance == AVANCE){
        	    Entree = this.InputRegistre.getContenu();
        		this.instructionValide =  this.InputRegistre.isValideInstruction();
        	    this.InputRegistre.setContenu(null, true);  
			}
   		    // Runs even when stopped, on the held Entree; in that case the result only reaches
   		    // SortieTmp, which getInstruction returns.
   		    SortieTmp=executeTreatment(Entree);
		   	if (Avance == AVANCE) 
            	Sortie=SortieTmp;
        }
		printlndebug();
    }

    public abstract Object executeTreatment(Object o);

    public abstract void printlndebug();

	public String contenuToString()
	{
		String retour = toString() + " : ";
		if( this.Entree != null)
			retour += this.Entree.toString();
		else
			retour += "----";
		return retour;

    }

	public void setArreter()
	{
		this.Avance = ARRETER;
	}
    
	public void setAvance()
	{
		Avance = AVANCE;
	}

	public boolean isEnMarche()
	{
		if( Avance == AVANCE)
			return true;
		return false;
	}
	public boolean isArrete()
	{
		if( Avance == ARRETER)
			return true;
		return false;
	}
	public Object getInstruction()
	{
		return SortieTmp;
	}
	@Override
	public String toString()
	{
		return "\t Etage "+nom;
	}
	public void setRegistreEnEntree( Registre in )
	{
		InputRegistre = in;
	}
	public void setRegistreEnSortie( Registre out )
	{
		OutputRegistre = out;
	}
	public void Avance()
	{
		// With no output register the stage is last in line and only frees its input register.
		if( OutputRegistre == null)
			InputRegistre.setContenu( null, this.instructionValide);
		else
			if( ( (OutputRegistre.getContenu() == null)
						&& (Avance == AVANCE) ) && ( OutputRegistre != null)  )
				if (InputRegistre!=null)
					OutputRegistre.setContenu( Sortie, this.instructionValide);
				else {
					OutputRegistre.setContenu( Sortie, this.instructionValide);
					}
	}
	public void reset()
	{
		this.Avance = AVANCE;
		this.Entree = null;
		this.Sortie = null;
		this.SortieTmp = null;
		if( InputRegistre != null)
			this.InputRegistre.setContenu( null, this.instructionValide);
		if( OutputRegistre != null)
			this.OutputRegistre.setContenu( null, this.instructionValide);
	}
	public boolean isValideInstruction()
	{
		return this.instructionValide;
	}
	public void setInstructionInvalidee()
	{
		this.instructionValide = false;
		// The invalid flag is also set on both neighbouring registers, so it moves along with the
		// item.
		if( this.InputRegistre != null)
			this.InputRegistre.setInstructionInvalidee();
		if( this.OutputRegistre != null)
			this.OutputRegistre.setInstructionInvalidee();
	}
}
