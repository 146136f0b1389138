/*
 * Shows a small Swing window with two number fields, a result label and Calculate and Close
 * buttons, all placed at fixed pixel positions. Each component is built lazily by its getter on
 * first call, and later calls return the same instance. The constructor calls initialize, which
 * installs the panel from getJContentPane; that method creates the labels and adds the components
 * from the other getters. Calculate parses both fields and picks the arithmetic operation from the
 * current second of the minute. main builds and shows the frame on the event dispatch thread.
 */
package com.talvalix.auto;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DemoCalc extends JFrame  {

	private static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel4 = null;
	private JButton btnCal = null;
	private JButton btnClose = null;
	private JTextField txtNumberX = null;
	private JTextField txtNumberY = null;
	/**
	 * lblResult has no getter of its own and is only created inside getJContentPane, so the
	 * Calculate listener relies on the content pane having been built first, which the constructor
	 * does.
	 */
	private JLabel lblResult = null;

	/**
	 * The listener is attached only when the button is first created, so repeated calls never add
	 * a second handler.
	 */
	private JButton getBtnCal() {
		if (btnCal == null) {
			btnCal = new JButton();
			btnCal.setLocation(new Point(91, 167));
			btnCal.setText("Calculate");
			btnCal.setName("btnCal");
			btnCal.setSize(new Dimension(90, 21));
			btnCal.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					// Empty or non-numeric text makes parseFloat throw NumberFormatException, and
					// the label keeps its previous text.
					float x = Float.parseFloat(getTxtNumberX().getText());
					float y = Float.parseFloat(getTxtNumberY().getText());
					
					// the operation depends on the current second of the minute
					int second = Calendar.getInstance().getTime().getSeconds();
					// Seconds 0–9 add, 10–19 subtract, 20–29 multiply, 30–39 divide, 40–49 take
					// the remainder, and 50–59 show a message; for example, at second 27 with x =
					// 6 and y = 4 the label shows "24.0".
					if(second < 10){
						lblResult.setText(Float.toString(x + y));
					}else if(second < 20){
						lblResult.setText(Float.toString(x - y));
					}else if(second < 30){
						lblResult.setText(Float.toString(x * y));						
					}else if(second < 40){
						// Float division by zero gives Infinity, or NaN for 0/0, instead of
						// throwing, and that text is what gets shown.
						lblResult.setText(Float.toString(x / y));						
					}else if(second < 50){
						lblResult.setText(Float.toString(x % y));						
					}else{
						lblResult.setText("Invalid Argument ...");
					}
				}
			});
		}
		return btnCal;
	}

	private JButton getBtnClose() {
		if (btnClose == null) {
			btnClose = new JButton();
			btnClose.setLocation(new Point(210, 167));
			btnClose.setText("Close");
			btnClose.setName("btnClose");
			btnClose.setSize(new Dimension(80, 21));
			btnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					// Ends the whole JVM with status 1, not just this window.
					System.exit(1);
				}
			});
		}
		return btnClose;
	}

	/**
	 * Also called from the Calculate listener, which therefore reads the same field instance that
	 * was added to the panel.
	 */
	private JTextField getTxtNumberX() {
		if (txtNumberX == null) {
			txtNumberX = new JTextField();
			txtNumberX.setLocation(new Point(162, 41));
			txtNumberX.setName("txtNumberX");
			txtNumberX.setSize(new Dimension(150, 21));
		}
		return txtNumberX;
	}

	private JTextField getTxtNumberY() {
		if (txtNumberY == null) {
			txtNumberY = new JTextField();
			txtNumberY.setLocation(new Point(162, 74));
			txtNumberY.setName("txtNumberY");
			txtNumberY.setSize(new Dimension(150, 21));
		}
		return txtNumberY;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DemoCalc thisClass = new DemoCalc();
				// EXIT_ON_CLOSE makes the window's close box end the process as well.
				thisClass.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}

	public DemoCalc() {
		super();
		initialize();
	}

	private void initialize() {
		this.setSize(381, 259);
		this.setContentPane(getJContentPane());
		this.setTitle("Calc DemoApp");
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			lblResult = new JLabel();
			lblResult.setText("");
			lblResult.setSize(new Dimension(150, 20));
			lblResult.setBackground(Color.white);
			lblResult.setName("lblResult");
			lblResult.setLocation(new Point(162, 114));
			jLabel4 = new JLabel();
			jLabel4.setText("Cal Result:");
			jLabel4.setSize(new Dimension(80, 20));
			jLabel4.setLocation(new Point(58, 115));
			jLabel2 = new JLabel();
			jLabel2.setText("Number Y:");
			jLabel2.setSize(new Dimension(80, 20));
			jLabel2.setLocation(new Point(58, 74));
			jLabel1 = new JLabel();
			jLabel1.setText("Number X:");
			jLabel1.setSize(new Dimension(80, 20));
			jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
			jLabel1.setLocation(new Point(58, 40));
			jContentPane = new JPanel();
			// With no layout manager, only each component's own setLocation and setSize place it,
			// and resizing the frame does not move anything.
			jContentPane.setLayout(null);
			jContentPane.add(jLabel1, null);
			jContentPane.add(jLabel2, null);
			jContentPane.add(jLabel4, null);
			jContentPane.add(getBtnCal(), null);
			jContentPane.add(getBtnClose(), null);
			jContentPane.add(getTxtNumberX(), null);
			jContentPane.add(getTxtNumberY(), null);
			jContentPane.add(lblResult, null);
		}
		return jContentPane;
	}
}
