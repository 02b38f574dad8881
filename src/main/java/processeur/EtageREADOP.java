/*
 * Operand-read stage: it decides whether an instruction may leave, resolves each operand to a
 * value, and reserves the destination register. A valid instruction stalls until every register it
 * reads is available. A conditional move checks only operand 1, and a predicted conditional branch
 * never stalls. On launch, operands become register references, the stack pointer, label addresses
 * or literals, and operand 0 is marked unavailable until WRITEOP releases it.
 */
package processeur;

import instruction.Instruction;

import nombre.Nombre;

import pipeline.Stage;

public class EtageREADOP extends Stage {
	
		
		
	 
		public Controleur controleur;
		
		


		public EtageREADOP(Controleur ctrl)
		{
			super("READOP");
			this.controleur = ctrl;
		}
		

		public void printlndebug()
		{
			Systeme.printlndebug(contenuToString());
		}
		public Object executeTreatment(Object input) 
		{
		 Object retour = input;
		 
		Instruction instr = (Instruction) input;
		if (instr != null)
		{
			instr.setDejaExecutee(false);
			
			String operande;
			String operandei;
			
			Nombre valop;
			
			// On détermine à l'aide des dépendances si l'instruction peut avancer ou non
			
		boolean lancementOK = true;
			
			// Parentheses are stripped, so (R2) is checked as register R2. An instruction marked
			// invalid skips both checks and always launches.
			if ((this.isValideInstruction()) && (!instr.isMoveConditionnel()) )
			{
			for (int i = 0; i < instr.getNbOperandes(); i++)
			{
				
				 operandei = instr.getOperande(i);

					operande = operandei.replace('(', ' ').replace(')', ' ').trim();
					lancementOK = lancementOK &&  controleur.processeur.SiRegistreExisteAlorsDisponible(operande);
			}}
			
			// on regarde la disponibilité de l'operande1 d'un MOVE conditionnel
			if ((this.isValideInstruction()) && (instr.isMoveConditionnel()) )
			{
			
				 operandei = instr.getOperande(1);

			
					operande = operandei.replace('(', ' ').replace(')', ' ').trim();
				
					lancementOK = lancementOK &&  controleur.processeur.SiRegistreExisteAlorsDisponible(operande);
			}
			
			// cas de l'anticipation
			if ((instr.isBranchementConditionnel()) && (instr.withBranchementPrediction()) )
			{
				// Overrides any unavailable operand, so a conditional branch with prediction is
				// never held here.
				lancementOK = true;
				
			}
			
			
			if (lancementOK) // On a le feu vert
			{
				
			setAvance();
			

		for (int i = 0; i < instr.getNbOperandes(); i++)
		{

			operandei = instr.getOperande(i); 
			
			operande = operandei.replace('(', ' ').replace(')', ' ').trim(); // Si AX alors AX
			// Si [sp] alors deviens sp et ainsi de suite ...
			valop =controleur.processeur.getReferenceOperande(operande) ;
			// Si c'est un registre alors référence de l'objet registre
			// sinon valeur immédiate ou adresse directe
			boolean regexiste = controleur.processeur.RegistreExiste(operande);
			
			// Any operand starting or ending with SP takes the current shared stack-pointer value,
			// whatever the register lookup returned.
			if (operandeEstPointeurPile(operande))
			{
				
				
				valop = new Nombre(Controleur.SP);
				regexiste = true;
	
			}
			
		
			// Non-register text is tried as a data label, then as a program label, then as a float
			// if it contains a dot, and otherwise as an int. For example, "3.5" gives a float,
			// "12" gives an int, and other text throws NumberFormatException.
			if (!regexiste)
			{
				if (Systeme.memoireDonnees.isLabel(operande))
				{
					valop = new Nombre(Systeme.memoireDonnees.getAdresseLabel(operande));
					
				}
				else
				if (Systeme.memoireProgramme.isLabel(operande))
				{
					valop = new Nombre(Systeme.memoireProgramme.getAdresseLabel(operande));
				
				}
				else
				if (operande.indexOf(".") != -1){
					
					valop = new Nombre(Float.parseFloat(operande));
				
				
					
				}
				else {
					valop = new Nombre(Integer.parseInt(operande));
				}
			}
			
			
				instr.setValeurOperande(i, valop);
				
			
				
		}

			 // For non-branches the destination is reserved in whichever register file knows it,
			 // so readers of it stall until WRITEOP frees it.
			 operandei =		instr.getOperande(0);
		
		// le registre destination devient indisponible
		if (!instr.isBranchement() &&  (
				Processeur.RegistresEntiers.RegistreExiste(operandei) ))
		{
				Processeur.RegistresEntiers.setIndisponible(operandei);
			}

		if (!instr.isBranchement() &&  (
				Processeur.RegistresFlottants.RegistreExiste(operandei) ))
		{
				Processeur.RegistresFlottants.setIndisponible(operandei);
			}
			
		
			}
			else {
				// Not every read register is free, so the stage is told to stop.
				setArreter();
				
			
			}
		
		
		}

	
		return retour;
		

	}
	

	
	
/**
 * Matches by prefix or suffix, so "SP", "(SP)" and any name ending in SP count.
 */
public boolean operandeEstPointeurPile(String operande)
{
	if ((operande.startsWith("SP")) || (operande.startsWith("(SP")) || (operande.endsWith("SP")) || (operande.endsWith("SP)")))
	{
		return true;
	}
	else return false;
}
	


}
