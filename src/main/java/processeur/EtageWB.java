/*
 * Write-back stage that forwards its input unchanged; Controleur inspects it for an EXIT.
 */
package processeur;

import pipeline.Stage;

public class EtageWB extends Stage {

	
	public Controleur controleur;

	public EtageWB(Controleur ctrl)
	{
		super("WB");
		this.controleur = ctrl;
	}
	
	public Object executeTreatment(Object input) {
		
		return input;
	}
	
	
	
	public void printlndebug()
	{
		Systeme.printlndebug(contenuToString());
	}
	
	

}
