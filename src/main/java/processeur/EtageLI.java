package processeur;

import instruction.Instruction;

import pipeline.Stage;

public class EtageLI extends Stage {

	
	 public int PC = 0; //Le PC de l'étage LI
	 
	 public Controleur controleur;
	 
		public EtageLI(Controleur ctrl)
		{
			super("LI");
			this.controleur = ctrl;
		}
		

		/**
		 * Fetches only when the output register is empty and no instruction is in flight.
		 * Otherwise LI leaves its state unchanged, or, while an instruction is in flight, empties
		 * its slot.
		 */
		public void execute()
		{
			boolean ok = true;
			
			if ((OutputRegistre != null) && (OutputRegistre.getContenu() != null))
				ok =false;
			if (ok)
			{
				if (Controleur.instructionEstTerminee()) {
					Entree = controleur.getInstructionPC(PC);
					instructionValide =true;
					Controleur.setInstructionEnCours();
					Processeur.printTrace(Processeur.READINSTRUCTION, PC);
					
					// An address with no instruction yields a placeholder EXIT instruction, so the
					// pipeline always carries an object.
					if (Entree == null)
					{
						Entree = new Instruction(PC,Instruction.EXIT);
					}
					
					((Instruction)Entree).addUneLecture(); // Compteur de lectures de cette instruction
					((Instruction)Entree).setInitSaut();
					((Instruction)Entree).setInstructionValidee();
					Instruction inst = ((Instruction) Entree);
					SortieTmp = Entree;
				  // Attention il y a une instruction identique qui va partir en sortie de registre
					 Sortie = Entree;
					// On incrémente le PC pour l'instruction suivante
					if (inst.isBranchementConditionnel())
					{
						// With static or dynamic prediction the next PC comes from the
						// instruction's prediction; with any other setting a conditional branch
						// falls through to PC+1 and WRITEOP redirects later.
						if (Instruction.Prediction == Instruction.STATIQUE
								|| Instruction.Prediction == Instruction.DYNAMIQUE)
						{
							PC = inst.calculLaPrediction(PC);
						}
						else {PC ++;
						}
					}
					else if (inst.isBranchementInconditionnel())
					{PC = inst.getAdresseDeSaut();
					}
					else {
						PC ++;
					}
					
				 
				} else {

					Sortie = null;
					SortieTmp = null;

						Entree = null;
					
				}
				
			}
			printlndebug();
			
				
			

		}
		public Object executeTreatment(Object input)
		{
			return input;
		}
		
		
		public void printlndebug()
		{
			Systeme.printlndebug(contenuToString());
		}
		
		public void setPC(int newPC)
		{
			PC = newPC;
		}
		
		public int getPC() {
			return PC;
		}


}
