/*
 * Builds and drives the simulated pipeline: a chain of stages LI, DI, READOP, one or more EX,
 * WRITEOP, WB and FIN, each joined to the next by its own Registre. A cycle runs every stage's
 * execute and then every stage's Avance. Stages call back into it to read program memory, to
 * redirect the fetch PC of the LI stage and to invalidate younger instructions after a branch. Two
 * static fields are shared by all stages: SP, which READOP substitutes for stack operands, and a
 * flag that LI sets when it fetches and FIN clears when an instruction arrives, so a new fetch
 * waits until the previous instruction reaches FIN.
 */
package processeur;

import instruction.Instruction;

import pipeline.ControleurPipeline;
import pipeline.Registre;
import pipeline.Stage;

public class Controleur extends ControleurPipeline {

	/**
	 * Shared by every instance; READOP reads it as the value of any stack-pointer operand.
	 */
	public static int SP = 0; // stockage de la valeur du pointeur de pile
	/**
	 * True from the moment LI fetches an instruction until FIN receives one; while it is true LI
	 * fetches nothing.
	 */
	public static boolean instructionEnCoursDeTraitement = false;



	public Processeur processeur;

	Stage LI;
	Stage DI;
	Stage READOP;
	/**
	 * Fixed capacity of 20, so the number of EX stages must stay between 1 and 20.
	 */
	Stage[] EX = new Stage[20];
	Stage WRITEOP;
	Stage WB;
	Stage FIN;
	int nbEtagesEX = 1;

	/**
	 * Clears the fetch-blocking flag, resets every registered stage, and clears WRITEOP's flag so
	 * that lost cycles are not counted again until a valid operation commits.
	 */
	public void resetAll()
	{
		instructionEnCoursDeTraitement = false;
		for (int i = 0; i < nbEtages; i++)
		{
			ETAGES[i].reset();
		}
		((EtageWRITEOP) WRITEOP).setUneOperationAuMoins(false);
		
	}

	public Controleur(Processeur proc)
	{
		
		
		
		this.processeur = proc;
		ConstructionPipeline(this.nbEtagesEX);
	}
	

	
	/**
	 * nbEtagesPipeline must be 1 to 20: with 0, EX[-1] is indexed below and throws, and above 20
	 * the EX array overflows. Stages are registered in pipeline order, then a fresh Registre links
	 * each output to the next input; for example, with 2 EX stages the path READOP, EX0, EX1,
	 * WRITEOP uses three registers.
	 */
	public void ConstructionPipeline(int nbEtagesPipeline)
	{
		initControleur();
		this.nbEtagesEX = nbEtagesPipeline;
		LI = new EtageLI(this);
		DI = new EtageDI(this);
		READOP = new EtageREADOP(this);
		int i;

		for (i = 0; i < this.nbEtagesEX; i++)
		{
			EX[i] = new EtageEX(this, i);
		}
		WRITEOP = new EtageWRITEOP(this);
		WB = new EtageWB(this);
		FIN = new EtageFIN(this);

		addStage(LI);
		addStage(DI);
		addStage(READOP);
		for (i = 0; i < nbEtagesEX; i++)
			addStage(EX[i]);
		addStage(WRITEOP);
		addStage(WB);
		addStage(FIN);

		


		LI.setRegistreEnEntree(null);

		// Set to null here, but replaced further down by the register that feeds FIN.
		WB.setRegistreEnSortie(null);
		Registre reg = new Registre();
		LI.setRegistreEnSortie(reg);
		DI.setRegistreEnEntree(reg);

		reg = new Registre();
		DI.setRegistreEnSortie(reg);
		READOP.setRegistreEnEntree(reg);

		reg = new Registre();
		READOP.setRegistreEnSortie(reg);
		EX[0].setRegistreEnEntree(reg);
		for (i = 1; i < nbEtagesEX; i++)
		{
			reg = new Registre();
			EX[(i - 1)].setRegistreEnSortie(reg);
			EX[i].setRegistreEnEntree(reg);
		}
		reg = new Registre();
		EX[(nbEtagesEX - 1)].setRegistreEnSortie(reg);
		WRITEOP.setRegistreEnEntree(reg);

		reg = new Registre();
		WRITEOP.setRegistreEnSortie(reg);
		WB.setRegistreEnEntree(reg);
		
		reg =new Registre();
		WB.setRegistreEnSortie(reg);
		FIN.setRegistreEnEntree(reg);
	}
	
	public Instruction getInstructionPC(int PC)
	{
		return Processeur.getInstructionPC(PC);
	}
	public void initDebutProgramme(int pcprogramm)
	{
		((EtageLI)LI).setPC(pcprogramm);
	}

	public int getPC()
	{
		 return ((EtageLI)LI).getPC();
	}

	/**
	 * Every stage executes before any stage advances, and both passes go from the last registered
	 * stage back to LI.
	 */
	public void LanceUNCycle()
	{
		for (int i = nbEtages - 1; i >= 0; i--)
		{

			ETAGES[i].execute();
		}
		for (int i = nbEtages - 1; i >= 0; i--)
		{
			ETAGES[i].Avance();
		}
	
	}

	public void ShowPipeline()
	{
		for (int i = nbEtages - 1; i >= 0; i--)
		{
			System.out.println(ETAGES[i].contenuToString());
		}
	}

	/**
	 * Called by WRITEOP after a redirect. It covers the first nbEtagesEX + 2 registered stages, so
	 * with one EX stage that is indices 0 to 2, which are LI, DI and READOP. Each instruction held
	 * there releases its registers and is marked invalid.
	 */
	public void setInstructionsPrecedentesInvalide() {
		// Rend invalide les instructions des premiers étages du pipeline
		
		for (int i = 0; i < nbEtagesEX + 2; i++)
		{
			if (ETAGES[i].getInstruction() != null ){
				((Instruction) ETAGES[i].getInstruction()).libererRegistre();
				ETAGES[i].setInstructionInvalidee();
			
				
			}
			
		}
	}


	/**
	 * Casts the argument to Integer, so any other type throws ClassCastException.
	 */
	public void branchement(Object pc) {
		
		
		int adresse = ((Integer)pc).intValue();
		((EtageLI)LI).setPC(adresse);
		
	}

public void branchement(int adresse) {
		
		
		((EtageLI)LI).setPC(adresse);
		
	}
	/**
	 * Inspects the WB stage and returns true only when it holds a valid instruction whose isExit()
	 * is true.
	 */
	public boolean exitDansDernierEtage()
	{
		Instruction inst = (Instruction) ((EtageWB) WB).getInstruction();
		if (inst == null)
		{
			return false;
		}
		if (((EtageWB) WB).isValideInstruction() && inst.isExit())
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Skips the last registered stage. Empty stages count as empty, and any non-EXIT instruction
	 * makes the result false; for example, stages holding only nulls and EXITs give true.
	 */
	@Override
	public boolean pipelineEstVide()
	{
		boolean fin = true;
		
		for (int i=0;i<nbEtages - 1;i++)
		{
			Instruction instr = ((Instruction)ETAGES[i].getInstruction());
		if (instr!=null)
		{
			fin &= instr.isExit();
		}
		
		
		}
		return fin;
	}
	
	
	public boolean BreakPointDansEtageLI ()
	{
		Instruction instr = (Instruction) LI.getInstruction();
		if (instr==null)
		{
			return false;
		}
		else return instr.withBreakPoint();
	}
	
	public static void initAdressePile(int addr)
	{
		SP = addr;
	}
	public static void decrementePointeurPile()
	{
		SP--;
	}
	
	public static void incrementePointeurPile()
	{
		SP++;
	}
	
	/**
	 * True when no fetched instruction is still on its way to FIN.
	 */
	public static boolean  instructionEstTerminee()
	{
		return !instructionEnCoursDeTraitement;
	}
	
	public static void setInstructionEnCours()
	{
		instructionEnCoursDeTraitement = true;
	}
	public static void setInstructionTerminee()
	{
		instructionEnCoursDeTraitement = false;
	}

}
