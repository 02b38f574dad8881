/*
 * One execution stage, named EX0, EX1 and so on by its number. It runs each non-null instruction
 * passing through and forwards the same object; an empty slot is forwarded without execution.
 */
package processeur;

import instruction.Instruction;

import pipeline.Stage;

public class EtageEX extends Stage
{

	// LEs étages EX ont un numéro.
	public Controleur controleur;

	public EtageEX(Controleur ctrl, int num)
	{
		super("EX" + num);
		this.controleur = ctrl;
	}

	public EtageEX(Controleur ctrl)
	{
		this(ctrl, 0);
	}

	public void printlndebug()
	{
		Systeme.printlndebug(contenuToString());
	}

	public Object executeTreatment(Object input)
	{
		Object retour = input;
		Instruction instr;

		instr = (Instruction) input;
		if (instr != null)
		{
			
				instr.execute();
			
			
		}
		return retour;
	}
}
