/*
 * Builds a GraphicalTerminal on a new Systeme and checks that its own println, a command's output
 * and a plain System.err line all end up in its text area. The original System.out and System.err
 * are kept and put back after the test, because the terminal redirects them.
 */
package terminal;

import static org.junit.Assert.assertTrue;

import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

import processeur.Systeme;

public class GraphicalTerminalTest {
	/**
	 * Captured when the test instance is created, before the terminal redirects anything.
	 */
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;

	@After
	public void restaureSorties() {
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void ceQueLeTerminalAfficheArriveDansSaZoneDeTexte() {
		GraphicalTerminal terminal = new GraphicalTerminal(new Systeme());

		terminal.println("bonjour");
		terminal.execute("echo salut");
		// Written through System.err, not through the terminal, yet it appears in the area.
		System.err.println("erreur");

		String texte = terminal.getTextArea().getText();
		assertTrue(texte, texte.contains("bonjour\n"));
		assertTrue(texte, texte.contains("Processor 0>salut"));
		assertTrue(texte, texte.contains("erreur\n"));
	}
}
