/*
 * Loads assembler source files with the console's reset and lf commands, then inspects the data
 * memory, the program memory, the labels, the stack pointer and the PC that loading produced. It
 * also checks that a missing file or an unknown mnemonic is reported while loading carries on.
 * Every test shares the class's single Systeme, and charger empties both memories before each
 * load.
 */
package processeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import memoire.MemoireDonnees;
import memoire.MemoireProgramme;

import org.junit.Test;

public class ChargementTest extends Console {
	@Test
	public void lfRangeInstructionsDonneesEtLabels() throws Exception {
		// The file exercises each directive. "--" starts a comment, .DEF TEN is a constant, and
		// .ALIAS OUT puts a label at 200 with no data. .DATA starts data at 100, .A and .B label
		// the next word, "5 7" fills two words, .STACK sets SP and .PROGRAM places code from 10.
		String sortie = charger(ecrire(dossier.getRoot(), "prog.txt", "-- commentaire", ".DEF TEN 10",
				".ALIAS OUT 200", ".DATA 100", ".A", "12  -- mot", ".B", "5 7", ".STACK 300", ".PROGRAM 10",
				"li r1, (a)", ".LOOP", "LI R2, TEN", "BRNZ R2, LOOP", ".END"));
		assertTrue(sortie, sortie.contains("Load file : OK"));

		MemoireDonnees donnees = Systeme.memoireDonnees;
		assertEquals(100, donnees.getAdresseLabel("A"));
		assertEquals(101, donnees.getAdresseLabel("B"));
		assertEquals(200, donnees.getAdresseLabel("OUT"));
		assertEquals(12, donnees.getInteger(100));
		assertEquals(5, donnees.getInteger(101));
		assertEquals(7, donnees.getInteger(102));
		assertEquals(300, Controleur.SP);

		MemoireProgramme programme = Systeme.memoireProgramme;
		assertEquals(10, Systeme.processeur.getPC());
		// The mnemonic is stored in upper case even though the source line was lower case.
		assertEquals("LI R1, (A)", programme.getInstruction(10).getMnemonique());
		// The constant TEN is replaced by its value, and the .LOOP label belongs to the
		// instruction that follows it, at 11.
		assertEquals("LI R2, 10", programme.getInstruction(11).getMnemonique());
		assertEquals("LOOP", programme.getInstruction(11).getLabel());
		assertEquals(11, programme.getAdresseLabel("LOOP"));
		assertEquals("BRNZ R2, LOOP", programme.getInstruction(12).getMnemonique());
		// Addresses past the last loaded instruction read as EXIT, both right after it and far
		// away at 500.
		assertTrue(programme.getInstruction(13).isExit());
		assertTrue(programme.getInstruction(500).isExit());
	}

	@Test
	public void unNouveauChargementVideToutesLesCasesDeDonnees() throws Exception {
		charger(ecrire(dossier.getRoot(), "haut.txt", ".DATA 20000", "9", ".PROGRAM 0", "EXIT", ".END"));
		assertEquals(9, Systeme.memoireDonnees.getInteger(20000));
		// Reloading the sum program after charger has emptied memory leaves address 20000 at 0.
		// Nothing from the earlier file survives.
		charger(somme);
		assertEquals(0, Systeme.memoireDonnees.getInteger(20000));
	}

	@Test
	public void lfSignaleFichierAbsentEtMnemoniqueInconnue() throws Exception {
		String sortie = charger(new java.io.File(dossier.getRoot(), "absent.txt").getPath());
		// A path that does not exist makes lf report FAILED.
		assertTrue(sortie, sortie.contains("Load file : FAILED !!!"));

		sortie = charger(ecrire(dossier.getRoot(), "faux.txt", ".PROGRAM 0", "FOO R1, R2", "LI R1, 1", ".END"));
		assertTrue(sortie, sortie.contains("Instruction <FOO> invalide"));
		// The unknown mnemonic is stored as "????" with its operands kept, and the next line still
		// loads at address 1.
		assertEquals("???? R1, R2", Systeme.memoireProgramme.getInstruction(0).getMnemonique());
		assertEquals("LI R1, 1", Systeme.memoireProgramme.getInstruction(1).getMnemonique());
	}
}
