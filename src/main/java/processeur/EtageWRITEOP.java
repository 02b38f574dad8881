/*
 * Commits each instruction's effect and resolves branches. For a branch it counts the execution
 * and checks a static or dynamic prediction against the real outcome. On a misprediction it
 * redirects the fetch PC through Controleur and flushes earlier stages. It records dynamic
 * history, and under delayed or no prediction it redirects taken branches. For other valid
 * instructions it writes stores to data memory, finishes moves, or writes the destination into the
 * register table. It then releases the register READOP reserved, and once any operation has
 * committed it counts empty or invalid slots as lost cycles.
 */
package processeur;

import instruction.Instruction;

import pipeline.Stage;




public class EtageWRITEOP extends Stage {
	/**
	 * Stays false until the first valid instruction commits, so idle cycles while the pipeline
	 * fills are not counted; Controleur.resetAll clears it.
	 */
	public boolean uneOperationAuMoins = false ; 
	
	public Controleur controleur;
	
	public EtageWRITEOP(Controleur ctrl)
	{
		super("WRITEOP");
		this.controleur = ctrl;
	}

	public void printlndebug()
	{
		Systeme.printlndebug(contenuToString());
	}
	
	public void setUneOperationAuMoins(boolean valeur)
	{
		uneOperationAuMoins = valeur;
	}

	public Object executeTreatment(Object input)
	{
		
		
		
		Object retour = input;
		Instruction instr;
		String operande0;
		
		if (input != null)
		{
			
			
			instr = (Instruction) input;
			if (instr.getNbOperandes() > 0)
			{
				
				
				operande0 = instr.getOperande(0);
				
				// An invalidated branch takes the else path below and only counts as a lost slot.
				if ((instr.isBranchement()) && this.isValideInstruction() )
				{ // Branchement
					
					instr.addUneExecution();
					uneOperationAuMoins = true;
					
					
					if (instr.isBranchementConditionnel()
							&& ( (Instruction.Prediction == Instruction.STATIQUE )
									|| (Instruction.Prediction == Instruction.DYNAMIQUE))) {
						
					
						
	
						// Recomputes the branch before its outcome is read through Sauter().
						instr.ReEvaluerBranchement().getIntValue();
						
						// est que la strategie prédictive marche ???
						if (( instr.Hypothese == Instruction.HYPOTHESE_PRENDRE) && ( instr.Sauter()) 
								|| 
							( instr.Hypothese == Instruction.HYPOTHESE_NE_PAS_PRENDRE) && ( !instr.Sauter()))
						{
							// A prediction is good when the hypothesis and the real outcome agree,
							// either both taken or both not taken.
							instr.addUneBonnePrediction();
						}
						
						
						if (( instr.Hypothese == Instruction.HYPOTHESE_PRENDRE) && ( !instr.Sauter()))
						{
							
							// Predicted taken but not taken: fetch resumes right after the branch,
							// so a branch at address 12 sends the PC to 13, and the wrongly
							// fetched instructions are invalidated.
							controleur.branchement(instr.getAdresse()+1);
							controleur.setInstructionsPrecedentesInvalide();
							
						}
						
						if (( instr.Hypothese == Instruction.HYPOTHESE_NE_PAS_PRENDRE) && ( instr.Sauter()))
						{
							
							// Predicted not taken but taken: operand 2 holds the target address.
							controleur.branchement(instr.getIntOperande(2));
							controleur.setInstructionsPrecedentesInvalide();
						}
						
						
						// Only dynamic prediction stores the outcome history on the instruction.
						if (Instruction.Prediction == Instruction.DYNAMIQUE )
						{
							// On enregistre l'historique
							if (instr.Sauter())
							{
							instr.setHistorique(Instruction.BRANCHEMENT_PRIS);
							}
							else
							{
								instr.setHistorique(Instruction.BRANCHEMENT_NON_PRIS);
							}
						}
					}
					
					// A delayed branch redirects on a taken branch without flushing the earlier
					// stages, unlike no prediction below.
					if ((instr.isBranchementConditionnel())
							&& (Instruction.Prediction == Instruction.RETARDE ) 
							&& (instr.Sauter()) &&( this.isValideInstruction() ))
					{
						controleur.branchement(instr.getIntOperande(2));

					}
					if ((instr.isBranchementConditionnel())
							&& (Instruction.Prediction == Instruction.AUCUNE ) 
						&& (instr.Sauter()) && 	( this.isValideInstruction()) )
						
						{
							// Without prediction LI fell through to PC+1, so a taken branch
							// redirects and invalidates what was fetched after it.
							controleur.branchement(instr.getIntOperande(2));
							controleur.setInstructionsPrecedentesInvalide();
							
					
						}
				
					
				
				}
				else
				{ // autre instruction que branchement


					
					
				// An invalid slot skips every effect, but its destination is still released below.
				if  (this.isValideInstruction()){
					
					this.uneOperationAuMoins = true;
					
					instr.addUneExecution();

					

				if (instr.isStore())
				{

					// The address comes from operand 0: a register's value, else a data label's
					// address, else the number itself. For example, (R1) with R1 holding 40 writes
					// operand 1's value to address 40.
					String operande = instr.getOperande(0).replace('(', ' ').replace(')', ' ').trim();
					
					int adresse;
					
					if (Processeur.RegistresEntiers.RegistreExiste(operande))
					{
						 adresse = Processeur.RegistresEntiers.
								getRegistre(operande).getIntValue();
						 
							Systeme.memoireDonnees.setNumber(adresse, instr.getValeurOperande(1));
							// Mémoire des trace
							Processeur.printTrace(Processeur.WRITEDATA, adresse);
					}
					 else {
						 if (Systeme.memoireDonnees.isLabel(operande))
						 {
							 adresse = Systeme.memoireDonnees.getAdresseLabel(operande);
								Systeme.memoireDonnees.setNumber(adresse, instr.getValeurOperande(1));
								// Mémoire des trace
								Processeur.printTrace(Processeur.WRITEDATA, adresse);
						 }
						 else {
							  adresse = instr.getIntOperande(0);
							
								Systeme.memoireDonnees.setNumber(adresse, instr.getValeurOperande(1));
								// Mémoire des trace
								Processeur.printTrace(Processeur.WRITEDATA, adresse);
							 
						 }
					 }
					
				}
				
				// Moves finish through their own methods rather than through the register-table
				// write below.
				if (instr.isMoveConditionnel())
				{
					instr.termineMoveConditionnel();
					
				}
				
				if (instr.isMove())
				{
					instr.termineMove();
					
				}

				if ((!instr.isStore()) &&  (!instr.isMoveConditionnel()) && (!instr.isMove()))
				{
					instr.ecritureDestination();
					// Je stocke la nouvelle valeur dans la table des registres
					 controleur.processeur.setValeurOperande(instr.getOperande(0), instr.getValeurOperande(0));
					

				}

			} else
			// Je compte le nombre de créneaux perdu qui aurait pu servir 
			// à jouer quelque chose.
			
			{
				if (uneOperationAuMoins)
				{
				Instruction.addUnCyclePerdu(); // Je compte le créneau perdu
				}
			}
			


				
				
				// Libération des registre
			
				
				if (Processeur.RegistresEntiers.RegistreExiste(operande0))
				{
					// Releases the register READOP reserved, for every instruction with operands,
					// valid or not, so that stalled readers can launch.
					Processeur.RegistresEntiers.setDisponible(operande0);
				}
				if (Processeur.RegistresFlottants.RegistreExiste(operande0))
				{
					Processeur.RegistresFlottants.setDisponible(operande0);
				}
			
				}


			}

		
			

		}
		
		
		else 
		{
			
			// An empty slot also counts as lost once any operation has committed.
			if (this.uneOperationAuMoins)
				{
					Instruction.addUnCyclePerdu(); // Je compte le créneau perdu
					}
			}
		
		return retour;

		
	}
	
	
	
}
