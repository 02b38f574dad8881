/*
 * Runs programs through the console commands and checks the registers, the data memory, the
 * prompt's cycle count, start addresses, breakpoints, the display commands, reset and command
 * files. Each test reloads its program with charger into the class's shared Systeme and reads
 * values back with registre or the memory getters.
 */
package processeur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExecutionTest extends Console {
	@Test
	public void goExecuteChaqueGroupeDInstructions() throws Exception {
		// One program covering every instruction group. Labels A and B sit at 100 and 101, OUT at
		// 200, and each branch jumps over an "LI ..., 99" when it is taken.
		charger(ecrire(dossier.getRoot(), "tout.txt", ".DEF TEN 10", ".ALIAS OUT 200", ".DATA 100", ".A", "12",
				".B", "5 7", ".PROGRAM 0",
				"LI R1, (A)", "LI R2, TEN", "LI R3, B",
				"ADD R4, R1, R2", "SUB R5, R1, R2", "MULT R6, R1, R2", "DIV R7, R1, R2", "OR R8, R1, R2",
				"AND R9, R1, R2", "XOR R10, R1, R2", "NAND R11, R1, R2", "NOR R12, R1, R2",
				"LF F1, 2.5", "LF F2, (A)", "ADDF F3, F1, F1", "SUBF F4, F1, F2", "MULTF F5, F1, F1",
				"DIVF F6, F1, F1", "FMOVE F7, F1", "MOVE R13, R1", "LI R0, 0", "CMOVZ R14, R1, R0",
				"CMOVNZ R15, R1, R0", "SI (OUT), R4", "SI (R3), R2", "SF (201), F3",
				"BR SKIP", "LI R16, 99", ".SKIP", "BRZ R0, Z", "LI R17, 99", ".Z", "BRNZ R1, NZ",
				"LI R18, 99", ".NZ", "BRP R1, P", "LI R19, 99", ".P", "BRN R5, N", "LI R20, 99", ".N",
				"EXIT", ".END"));
		executer("go");

		// For example, R1 = (A) = 12, R2 = TEN = 10 and R3 = address of B = 101. Then R4 = 22, R5
		// = 2, R6 = 120, R7 = 12 / 10 = 1, R8 = 1100 | 1010 = 14, R9 = 8 and R10 = 6. NAND gives
		// ~8 = -9 and NOR gives ~14 = -15. CMOVZ moves 12 because R0 = 0, while CMOVNZ leaves 0.
		// R16 to R19 stay 0 because those branches are taken, and R20 = 99 because R5 = 2 is not
		// negative.
		float[] entiers = { 0, 12, 10, 101, 22, 2, 120, 1, 14, 8, 6, -9, -15, 12, 12, 0, 0, 0, 0, 0, 99 };
		for (int i = 0; i < entiers.length; i++)
			assertEquals("R" + i, entiers[i], registre("R" + i), 0);
		// F2 reads A's word as 12, so F4 = 2.5 - 12 = -9.5, F5 = 2.5 * 2.5 = 6.25 and F6 = 1.
		float[] flottants = { 0, 2.5f, 12, 5, -9.5f, 6.25f, 1, 2.5f };
		for (int i = 0; i < flottants.length; i++)
			assertEquals("F" + i, flottants[i], registre("F" + i), 0);
		// SI (R3) writes R2 = 10 to address 101, which R3 holds. SF (201) stores F3 = 5.
		assertEquals(22, Systeme.memoireDonnees.getInteger(200));
		assertEquals(10, Systeme.memoireDonnees.getInteger(101));
		assertEquals(5, Systeme.memoireDonnees.getFloat(201), 0);
	}

	@Test
	public void runPartDeLAdresseDonneeEtFinitLaBoucle() {
		charger(somme);
		// "run 0" starts execution at address 0.
		executer("run 0");
		assertEquals(6, registre("R2"), 0);
		assertEquals(0, registre("R1"), 0);
		// The memory word can be read by its label RES as well as by address.
		assertEquals(6, Systeme.memoireDonnees.getInteger("RES"));
	}

	@Test
	public void fmoveEcritLeRegistreFlottantDestination() throws Exception {
		charger(ecrire(dossier.getRoot(), "fmove.txt", ".PROGRAM 0", "LI R7, 4", "LF F1, 2.5",
				"FMOVE F7, F1", "EXIT", ".END"));
		String sortie = executer("go");
		assertEquals(2.5, registre("F7"), 0);
		// FMOVE writes F7 and must leave R7, which holds 4, untouched.
		assertEquals(4, registre("R7"), 0);
		assertTrue(sortie, !sortie.contains("Error"));
	}

	@Test
	public void unBranchementConditionnelVaALAdresseNumerique() throws Exception {
		// BRNZ's target 3 is the ADD's address, so the loop adds 3 + 2 + 1 = 6.
		charger(ecrire(dossier.getRoot(), "numerique.txt", ".PROGRAM 0", "LI R1, 3", "LI R2, 0", "LI R3, 1",
				"ADD R2, R2, R1", "SUB R1, R1, R3", "BRNZ R1, 3", "EXIT", ".END"));
		executer("go");
		assertEquals(6, registre("R2"), 0);
	}

	@Test
	public void lesCyclesSAffichentDansLInviteEtSaChoisitLeDepart() throws Exception {
		charger(somme);
		// The prompt shows the cycle count: 1 after nc, then 6 after "lc 5".
		assertTrue(executer("nc", "lc 5", "nl 0").contains("Processor 1>Processor 6>"));

		charger(ecrire(dossier.getRoot(), "depart.txt", ".PROGRAM 0", "LI R4, 1", "LI R5, 2", "EXIT", ".END"));
		// Starting at address 1 skips LI R4, so R4 stays 0 and R5 gets 2.
		executer("sa 1", "go");
		assertEquals(0, registre("R4"), 0);
		assertEquals(2, registre("R5"), 0);
	}

	@Test
	public void contSArreteAuPointDArretJusquASaSuppression() {
		charger(somme);
		executer("setb 3", "cont");
		// At the breakpoint, the ADD at address 3 sits in the LI stage, marked with "#".
		assertTrue(executer("spi").contains("Etage LI : # ADD R2, R2, R1"));
		assertEquals(0, registre("R2"), 0);
		executer("cont");
		// The next cont passes the breakpoint once and stops on the following pass round the loop,
		// after the first addition.
		assertEquals(3, registre("R2"), 0);
		// Once deleted, the breakpoint no longer stops cont, so the loop finishes at 6.
		executer("delb 3", "cont");
		assertEquals(6, registre("R2"), 0);
	}

	@Test
	public void lesCommandesDAffichageMontrentRegistresEtMemoire() {
		charger(somme);
		String sortie = executer("go", "sr r2", "sir", "sfr", "sm RES 1", "sm 100 1", "spi");
		assertTrue(sortie, sortie.contains("R2 = 6.0"));
		assertTrue(sortie, sortie.contains("Integer Registers :\n\tR0\tR1"));
		assertTrue(sortie, sortie.contains("\t0.0\t0.0\t6.0\t1.0\t0.0"));
		assertTrue(sortie, sortie.contains("Float Registers :\n\tF0"));
		// sm prints each word as its address, its label if it has one, then its value, whether the
		// word was given by label or by address.
		assertTrue(sortie, sortie.contains("101 RES\t6.0"));
		assertTrue(sortie, sortie.contains("100 N\t3.0"));
		assertTrue(sortie, sortie.contains("Etage WRITEOP : ----"));
	}

	@Test
	public void resetRemetRegistresCycleEtPC() {
		charger(somme);
		String sortie = executer("go", "reset", "nl 0");
		// "nl 0" prints only the prompt, which shows that the cycle count is back to 0.
		assertTrue(sortie, sortie.contains("Reset processor (empty pipeline) : OK\nProcessor 0>"));
		assertEquals(0, registre("R2"), 0);
		assertEquals(0, Systeme.processeur.getPC());
	}

	@Test
	public void lcfExecuteChaqueLigneDuFichier() throws Exception {
		charger(somme);
		// Each line of the command file runs as a console command.
		String sortie = executer("lcf " + ecrire(dossier.getRoot(), "config.txt", "go", "sr R2"));
		assertTrue(sortie, sortie.contains("R2 = 6.0"));
	}

	@Test
	public void debugAboutEtNlAffichentLeursMessages() {
		charger(somme);
		String sortie = executer("debug", "nc", "debug");
		// With debug on, each cycle prints its number and the contents of every stage.
		assertTrue(sortie, sortie.contains("Debug mode : on\nProcessor 0>Cycle 0\n"));
		assertTrue(sortie, sortie.contains("\t Etage LI :   LI R1, (N)"));
		assertTrue(sortie, sortie.contains("Debug mode : off"));
		assertTrue(executer("about").contains("This tool is a processor simulation tool"));
		// "nl 2" prints the prompt, still at cycle 1 from the nc above, followed by two empty
		// lines.
		assertEquals("Processor 1>\n\n", executer("nl 2"));
	}
}
