/*
 * Drives one shared LorbeVo window as a user would, with a copy of the sum example as its source
 * file. It finds buttons, combo boxes and tables by walking the component tree, and fires the
 * window's actionPerformed directly with events built from those buttons. It then reads the
 * results back from the cycle and PC fields, the register, memory and pipeline tables and the
 * terminal text area. Every test shares the same window and static state, so RESET runs before
 * each one, and tests that change debug, stages, branch technique or traces set them back before
 * they end.
 */
package lorbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processeur.Console;

public class LorbeVoTest {
	@ClassRule
	public static TemporaryFolder dossier = new TemporaryFolder();
	private static LorbeVo fenetre;

	@BeforeClass
	public static void construit() throws Exception {
		// Built once for the whole class. Every test below acts on this same instance.
		fenetre = new LorbeVo();
		// what the Browse ... dialog sets
		LorbeVo.cheminFichierSource = Console.copierSomme(dossier.getRoot());
		// The name alone is what resetRechargeLeProgramme expects to see in the config panel's
		// load field after a reset.
		LorbeVo.fichierSource = "sum.txt";
	}

	@Before
	public void reset() {
		// Reset reloads sum.txt and sets the cycle and PC back to 0, so each test starts from a
		// freshly loaded program whatever the previous test left.
		clic(bouton(fenetre.RESET));
	}

	private static void clic(AbstractButton bouton) {
		// The event carries the button as its source and the button's action command, which is
		// what the window's handler receives on a real click. Calling the handler directly does
		// not toggle a checkbox, so callers set the selection state first.
		fenetre.actionPerformed(new ActionEvent(bouton, ActionEvent.ACTION_PERFORMED, bouton.getActionCommand()));
	}

	/**
	 * Returns the first AbstractButton, in tree order, whose action command matches. If none
	 * matches it fails with an AssertionError that names the command.
	 */
	private static AbstractButton bouton(String commande) {
		for (Component c : composants(fenetre, Component.class))
			if (c instanceof AbstractButton && commande.equals(((AbstractButton) c).getActionCommand()))
				return (AbstractButton) c;
		throw new AssertionError(commande);
	}

	/**
	 * Depth-first and in child order, so the index given to get() in valeur and in the tests
	 * counts matching components in that order. A component that matches and is also a Container
	 * is both kept and searched.
	 */
	private static <T> List<T> composants(Container parent, Class<T> type) {
		List<T> trouves = new ArrayList<T>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c))
				trouves.add(type.cast(c));
			if (c instanceof Container)
				trouves.addAll(composants((Container) c, type));
		}
		return trouves;
	}

	/**
	 * The table argument is the position of the JTable among those found under the panel, so 0 is
	 * the first table in tree order.
	 */
	private static Object valeur(Container panel, int table, int ligne, int colonne) {
		return composants(panel, JTable.class).get(table).getValueAt(ligne, colonne);
	}

	private static String terminal() {
		return PanelTerminal.getTextArea().getText();
	}

	@Test
	public void resetRechargeLeProgramme() {
		clic(fenetre.panelSimulation.ButtonLanceNCycles);
		// Clearing the area means the assertion below sees only what the reset itself printed.
		PanelTerminal.getTextArea().setText("");
		clic(bouton(fenetre.RESET));
		// The reset message must come before the load message, with the load line starting at the
		// "Processor 0>" prompt.
		assertTrue(terminal(), terminal().contains("Reset processor (empty pipeline) : OK\nProcessor 0>Load file : OK"));
		assertEquals("0", PanelSimulation.TextFieldCycle.getText());
		assertEquals("0", PanelSimulation.TextFieldPC.getText());
		assertEquals("sum.txt", fenetre.panelConfig.TextLoadFile.getText());
		// Column 1 of row 0 holds 3 after the loop has started (see
		// nextStepFaitUnCycleEtNextInstSix), so 0 here shows the registers were cleared.
		assertEquals(0, valeur(fenetre.panelRegistres, 0, 0, 1));
	}

	@Test
	public void runSilencieuxPuisAvecDebug() {
		clic(fenetre.panelSimulation.ButtonRun);
		// Without debug, a full run of the sum program stops at cycle 79.
		assertEquals("79", PanelSimulation.TextFieldCycle.getText());
		assertEquals(6, valeur(fenetre.panelRegistres, 0, 0, 2));
		// Address 101 maps to row 101 / 16 = 6 and column 101 % 16 + 1 = 6, the +1 stepping over
		// the table's first column. The value reads back as the float 6.0f.
		assertEquals(6.0f, valeur(fenetre.panelMemoire, 1, 101 / 16, 101 % 16 + 1));

		// The state is set before the click because clic bypasses the checkbox's own toggle, so
		// the handler reads whatever was set here.
		JCheckBox debug = (JCheckBox) bouton(fenetre.DEBUG);
		debug.setSelected(true);
		clic(debug);
		clic(bouton(fenetre.RESET));
		clic(fenetre.panelSimulation.ButtonRun);
		// Debug is switched off again so later tests on the shared window run silently.
		debug.setSelected(false);
		clic(debug);
		assertTrue(terminal().contains("Mode debug : OK"));
		assertTrue(terminal().contains("Cycle 78\n"));
		// cycle by cycle, the run goes on until EXIT reaches WB
		assertEquals("84", PanelSimulation.TextFieldCycle.getText());
		// The result is the same as the silent run; only the cycle count differs (84 against 79).
		assertEquals(6, valeur(fenetre.panelRegistres, 0, 0, 2));
	}

	@Test
	public void nextStepFaitUnCycleEtNextInstSix() {
		clic(fenetre.panelSimulation.ButtonNext);
		// A single Next moves exactly one cycle.
		assertEquals("1", PanelSimulation.TextFieldCycle.getText());
		clic(fenetre.panelSimulation.ButtonLanceNCycles);
		// The N-cycles button adds six cycles here: 1 + 6 = 7.
		assertEquals("7", PanelSimulation.TextFieldCycle.getText());
		assertEquals(3, valeur(fenetre.panelRegistres, 0, 0, 1));
	}

	@Test
	public void continueSArreteAuPointDArretDeLaColonneB() {
		// Ticks row 3, column 2 of the first memory table, the column the test name calls B. It
		// acts as a breakpoint at address 3, like "setb 3" in the console tests.
		composants(fenetre.panelMemoire, JTable.class).get(0).setValueAt(Boolean.TRUE, 3, 2);
		assertEquals(Boolean.TRUE, valeur(fenetre.panelMemoire, 0, 3, 2));
		clic(fenetre.panelSimulation.ButtonContinue);
		// The first Continue stops at the breakpoint before the first addition has changed the
		// column-2 register.
		assertEquals(0, valeur(fenetre.panelRegistres, 0, 0, 2));
		clic(fenetre.panelSimulation.ButtonContinue);
		// The second Continue passes the breakpoint once and stops on the next pass round the
		// loop, after the first addition of 3.
		assertEquals(3, valeur(fenetre.panelRegistres, 0, 0, 2));
	}

	@Test
	public void laTailleDesFilesDonneLeNombreDeColonnes() {
		// Selecting an item fires the combo box's action event, which reconfigures both register
		// tables. No clic is needed.
		choix(fenetre.TAILLEFILESREGISTRES).setSelectedItem("64");
		assertEquals(64, composants(fenetre.panelRegistres, JTable.class).get(0).getColumnCount());
		assertEquals(64, composants(fenetre.panelRegistres, JTable.class).get(1).getColumnCount());
		assertTrue(terminal().contains("Configuration of float file registers : OK"));
	}

	/**
	 * Searches only the config panel's combo boxes, matching on action command.
	 */
	private static JComboBox<?> choix(String commande) {
		for (JComboBox<?> choix : composants(fenetre.panelConfig, JComboBox.class))
			if (commande.equals(choix.getActionCommand()))
				return choix;
		throw new AssertionError(commande);
	}

	@Test
	public void lePanneauDeConfigurationChoisitEtagesEtBranchements() {
		choix(fenetre.CHOIXNBETAGES).setSelectedItem("3");
		assertTrue(terminal(), terminal().contains("Configuration of pipeline : OK"));
		// With three stages chosen, the first pipeline table shows 8 rows.
		assertEquals(8, composants(fenetre.panelPipeline, JTable.class).get(0).getRowCount());
		clic(fenetre.panelSimulation.ButtonRun);
		assertEquals(6, valeur(fenetre.panelRegistres, 0, 0, 2));
		// The stage count goes back to 1 so the other tests keep their cycle counts.
		choix(fenetre.CHOIXNBETAGES).setSelectedItem("1");

		choix(fenetre.COMPORTEMENTBRANCHEMENT).setSelectedItem(fenetre.TECHNIQUESTATIQUE);
		// Choosing the static technique enables its sub-choice. Choosing the dynamic technique
		// below does the same for its own.
		assertTrue(choix(fenetre.CONFIGURESTATIQUE).isEnabled());
		choix(fenetre.CONFIGURESTATIQUE).setSelectedItem(fenetre.TOUSBRANCHEMENTPRIS);
		assertTrue(terminal(), terminal().contains("Configuration of static prediction : OK"));
		choix(fenetre.COMPORTEMENTBRANCHEMENT).setSelectedItem(fenetre.TECHNIQUEDYNAMIQUE);
		assertTrue(choix(fenetre.CONFIGUREDYNAMIQUE).isEnabled());
		choix(fenetre.CONFIGUREDYNAMIQUE).setSelectedItem(fenetre.DYNAMIQUE2BITS);
		assertTrue(terminal(), terminal().contains("Configuration of the number of bits for dynamic prediction : OK"));
		// The test ends on no branch technique so later tests run without prediction.
		choix(fenetre.COMPORTEMENTBRANCHEMENT).setSelectedItem(fenetre.AUCUNETECHNIQUE);
		assertTrue(terminal(), terminal().contains("No branch technic configuration : OK"));
	}

	@Test
	public void lesCasesDeTraceEcriventLeFichierMem() throws Exception {
		AbstractButton[] cases = { fenetre.panelSimulation.ButtonDataTrace, fenetre.panelSimulation.ButtonInstTrace };
		for (AbstractButton c : cases) {
			// Selection is set before each click for the same reason as the debug checkbox.
			c.setSelected(true);
			clic(c);
		}
		clic(fenetre.panelSimulation.ButtonRun);
		for (AbstractButton c : cases) {
			// Unticking both boxes closes the trace file before it is read below.
			c.setSelected(false);
			clic(c);
		}
		// The trace is written next to the source file, under its path with ".mem" appended.
		List<String> trace = Files.readAllLines(Paths.get(LorbeVo.cheminFichierSource + ".mem"));
		// These lines follow the dinero trace format: 2 is an instruction fetch and 0 and 1 are
		// data read and write, with the address in four hex digits. 0064 and 0065 are addresses
		// 100 and 101.
		assertTrue(trace.toString(), trace.contains("2 0000") && trace.contains("0 0064") && trace.contains("1 0065"));
		assertTrue(terminal().contains("Memory Instructions trace : invalid"));
	}

	@Test
	public void laLigneDeCommandeExecuteCeQuiEstTape() {
		// Typing into this field and posting its action event works like pressing Enter in it.
		assertTrue(PanelTerminal.commande.isEditable());
		PanelTerminal.commande.setText("echo hello");
		PanelTerminal.commande.postActionEvent();
		// Echo prints each word followed by a space, after the prompt's ">".
		assertTrue(terminal(), terminal().contains(">hello \n"));
		// The field is emptied once its line has run.
		assertEquals("", PanelTerminal.commande.getText());
	}
}
