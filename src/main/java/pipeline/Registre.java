/*
 * Latch between two stages: a null Contenu means the register is free, and the flag tells whether
 * the held instruction is still valid.
 */
package pipeline;

public class Registre	
{
	public Object Contenu = null;
	public boolean instructionValide = true;

	public Registre()
	{}

	public void setContenu( Object r, boolean valide)
	{
		Contenu = r;
		instructionValide = valide;
	}	

	public Object getContenu()
	{
		return Contenu;
	}
	public boolean isValideInstruction()
	{
		return instructionValide;
	}
	public void setInstructionInvalidee()
	{
		instructionValide = false;
	}
}
