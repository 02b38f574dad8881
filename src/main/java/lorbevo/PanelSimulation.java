/*
 * Builds the simulation control panel in a GridBagLayout grid. It holds read-only fields for the
 * program counter and step number, buttons to run, step and continue, and checkboxes for debug and
 * memory traces. Each control sends its events to the LorbeVo parent, which tells them apart by
 * the action command string each one is given. The PC, step and lost-cycle fields are static so
 * the static setters can update them from anywhere, but only once a panel exists, since addWidgets
 * assigns them. Two methods switch the buttons between the idle and in-progress states.
 */
package lorbevo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import processeur.Systeme;

public class PanelSimulation extends JPanel 
{
	public LorbeVo parent;
	public static JTextField TextFieldPC;
	public static JTextField TextFieldCycle;
	public static JTextField TextFieldCyclePerdus;
	/**
	 * Last step number passed to setCycleNumber. It is shown in TextFieldCycle and returned by
	 * getNbCycles.
	 */
	public static int NbCycles=0;

	// Panneau simulation
	public JButton ButtonRun;
	public JButton ButtonNext;
	public JButton ButtonLanceNCycles;
	public JButton ButtonContinue;
	public JCheckBox ButtonInstTrace;
	public JCheckBox ButtonDataTrace;

	public PanelSimulation(LorbeVo p)
	{
		super();
		parent = p;
		addWidgets();
	}

	private void addWidgets()
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		// One constraints object is reused for every widget. Each block therefore resets gridx,
		// gridwidth and gridheight, and advances gridy to start a new row.
		c.anchor=GridBagConstraints.WEST;

		JLabel LabelPC = new JLabel("PC");
		c.gridx = 0;	c.gridy = 0;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(LabelPC, c);
		add(LabelPC);
		// The field only displays the value because it is disabled. It starts at
		// Systeme.PC_PAR_DEFAUT.
		TextFieldPC = new JTextField(Systeme.PC_PAR_DEFAUT+"",6);
		TextFieldPC.setEnabled(false);
		c.gridx = 1;	c.gridy = 0;
		// A width of 3 spans columns 1 to 3, the full width of the button rows below.
		c.gridwidth = 3;	c.gridheight = 1;
		gridbag.setConstraints(TextFieldPC, c);
		add(TextFieldPC);
		TextFieldPC.setToolTipText(parent.HELPPC);
		TextFieldPC.setActionCommand(parent.CHAMPPC);
		TextFieldPC.addActionListener(parent);

		JLabel LabelCycle = new JLabel("Step num");
		c.gridx = 0;	c.gridy++;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(LabelCycle, c);
		add(LabelCycle);
		TextFieldCycle = new JTextField(NbCycles+"",6);
		TextFieldCycle.setEnabled(false);
		c.gridx = 1;
		c.gridwidth = 3;	c.gridheight = 1;
		gridbag.setConstraints(TextFieldCycle, c);
		add(TextFieldCycle);
		TextFieldCycle.setToolTipText(parent.HELPCYCLE);

		//RUN
		ButtonRun = new JButton("RUN");
		// RUN sits alone on row 2 across three columns. Next step and Continue share row 3 in
		// columns 1 and 2.
		c.gridx = 1;	c.gridy++;
		c.gridwidth = 3;	c.gridheight = 1;
		gridbag.setConstraints(ButtonRun, c);
		add(ButtonRun);
		ButtonRun.setToolTipText(parent.HELPRUN);
		ButtonRun.setActionCommand(parent.RUN);
		ButtonRun.addActionListener(parent);

		//NEXT STEP
		ButtonNext = new JButton("Next step");
		c.gridx = 1;	c.gridy++;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(ButtonNext, c);
		add(ButtonNext);
		ButtonNext.setToolTipText(parent.HELPNEXTCYCLE);
		ButtonNext.setActionCommand(parent.NEXTCYCLE);
		ButtonNext.addActionListener(parent);

		//CONTINUE
		ButtonContinue = new JButton("Continue");
		c.gridx = 2;
		c.gridwidth = 1;		c.gridheight = 1;
		gridbag.setConstraints(ButtonContinue, c);
		add(ButtonContinue);
		ButtonContinue.setToolTipText(parent.HELPCONTINUE);
		ButtonContinue.setActionCommand(parent.CONTINUE);
		ButtonContinue.addActionListener(parent);

		//NEXT INST
		JLabel LabelNCycles = new JLabel("Next step");
		c.gridx = 0;	c.gridy++;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(LabelNCycles, c);
		JTextField TextNCycles = new JTextField("0",6);
		c.gridx = 1;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(TextNCycles, c);
		TextNCycles.setActionCommand(parent.NBCYCLES);
		TextNCycles.addActionListener(parent);

		// Next inst goes in column 2 of the same row and reuses the width of 1 set just above.
		ButtonLanceNCycles = new JButton("Next inst");
		c.gridx = 2;
		gridbag.setConstraints(ButtonLanceNCycles, c);
		add(ButtonLanceNCycles);
		ButtonLanceNCycles.setToolTipText(parent.HELPNCYCLES);
		ButtonLanceNCycles.setActionCommand(parent.LANCENBCYCLES);
		ButtonLanceNCycles.addActionListener(parent);

		//CYCLES PERDUS
		JLabel LabelCyclesPerdus = new JLabel("Lost cycles ");
		c.gridx = 0;	c.gridy++;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(LabelCyclesPerdus, c);
		TextFieldCyclePerdus = new JTextField("0",6);
		TextFieldCyclePerdus.setEnabled(false);
		c.gridx = 1;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(TextFieldCyclePerdus, c);

		//DEBUG
		JLabel LabelDebug = new JLabel("Debug ");
		c.gridx = 0;	c.gridy++;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(LabelDebug, c);
		add(LabelDebug);
		// The debug checkbox is a local variable, so neither enable method below reaches it.
		JCheckBox ButtonDebug = new JCheckBox();
		c.gridx = 2;
		gridbag.setConstraints(ButtonDebug, c);
		add(ButtonDebug);
		ButtonDebug.setToolTipText(parent.HELPDEBUG);
		ButtonDebug.setActionCommand(parent.DEBUG);
		ButtonDebug.addActionListener(parent);

		//TRACE
		JLabel LabelTrace = new JLabel("Memory trace ");
		c.gridx = 0;	c.gridy++;
		c.gridwidth = 1;	c.gridheight = 1;
		gridbag.setConstraints(LabelTrace, c);
		add(LabelTrace);

		//TRACE DATA
		ButtonDataTrace = new JCheckBox("data");
		// The data and instruction trace boxes share the Memory trace row, in columns 1 and 2.
		c.gridx = 1;
		gridbag.setConstraints(ButtonDataTrace, c);
		add(ButtonDataTrace);
		ButtonDataTrace.setToolTipText(parent.HELPTRACEDATA);
		ButtonDataTrace.setActionCommand(parent.TRACEDATA);
		ButtonDataTrace.addActionListener(parent);
		//TRACE INST
		ButtonInstTrace = new JCheckBox("instructions");
		c.gridx = 2;
		gridbag.setConstraints(ButtonInstTrace, c);
		add(ButtonInstTrace);
		ButtonInstTrace.setToolTipText(parent.HELPTRACEINSTRUCTIONS);
		ButtonInstTrace.setActionCommand(parent.TRACEINSTRUCTIONS);
		ButtonInstTrace.addActionListener(parent);
	}

	/**
	 * The static setters write to the shared fields. They throw NullPointerException if called
	 * before any panel has been built.
	 */
	public static void setPCValeur(int p)
	{
		TextFieldPC.setText(p+"");
	}

	public static void setCyclesPerdus(int n)
	{
		TextFieldCyclePerdus.setText(n+"");
	}

	/**
	 * Updates the stored count and the shown text together, so getNbCycles always matches what is
	 * displayed.
	 */
	public static void setCycleNumber(int v)
	{
		NbCycles = v;
		TextFieldCycle.setText(v+"");
	}

	public static int getNbCycles()
	{
		return NbCycles;
	}
	/**
	 * Turns the whole run, step and trace group on or off together.
	 */
	public void setEnableBoutonsSimulation(boolean b)
	{
		ButtonRun.setEnabled(b);
		ButtonNext.setEnabled(b);
		ButtonLanceNCycles.setEnabled(b);
		ButtonContinue.setEnabled(b);
		ButtonDataTrace.setEnabled(b);
		ButtonInstTrace.setEnabled(b);
	}
	
	/**
	 * State while a program is running: RUN is off, while stepping, continuing and the trace
	 * options stay enabled.
	 */
	public void setEnableBoutonsSimulationEnCours()
	{
		ButtonRun.setEnabled(false);
		ButtonNext.setEnabled(true);
		ButtonLanceNCycles.setEnabled(true);
		ButtonContinue.setEnabled(true);
		ButtonDataTrace.setEnabled(true);
		ButtonInstTrace.setEnabled(true);
	}
}
