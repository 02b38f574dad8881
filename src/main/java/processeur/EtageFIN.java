/*
 * Last stage: when any instruction reaches it, it clears the shared in-flight flag so that LI may
 * fetch the next one.
 */
package processeur;

import pipeline.Stage;

public class EtageFIN extends Stage {
	
	
	public Controleur controleur;
	
	
	public EtageFIN(Controleur ctrl)
	{

		super("FIN");
		this.controleur = ctrl;
	}
	
	public Object executeTreatment(Object input) {
		
		if (input != null)
		Controleur.setInstructionTerminee();
		return input;
	}
	
	

	
	public void printlndebug()
	{
		Systeme.printlndebug(contenuToString());
	}

}
