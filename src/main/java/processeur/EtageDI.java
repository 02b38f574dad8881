/*
 * Decode stage that forwards its input unchanged.
 */
package processeur;

import pipeline.Stage;

public class EtageDI extends Stage
{
	public Controleur controleur;

	public EtageDI(Controleur ctrl)
	{
		super("DI");
		this.controleur = ctrl;
	}

	public void printlndebug()
	{
		Systeme.printlndebug(contenuToString());
	}

	public Object executeTreatment(Object input)
	{
		// Le DI n'a pas de traitement
		return input;
	}
}
