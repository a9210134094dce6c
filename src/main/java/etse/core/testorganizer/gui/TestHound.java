/*
 * Builds and runs the Swing window that collects the inputs for a test-code analysis and shows its
 * progress. The constructor prepares the report folder through Startup, wires a TestHoundAnalyzer
 * with this window as its listener, and lays out the form. Pressing the analyze button checks the
 * four text inputs with InputChecker, passes them and the radio-button choices to the analyzer,
 * and runs it on a new thread. The analyzer reports back through the AnalysisListerner callbacks,
 * which append to the status area and, on finish, re-enable analysis and enable the report button.
 */
package etse.core.testorganizer.gui;

import etse.core.testorganizer.fixture.htmlreport.AnalysisListerner;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileFilter;

/**
 * 
 * Main entry Class for TEst houd GUI 
 *
 */
public class TestHound implements AnalysisListerner {

	/**
	 * main makes the frame visible only after the constructor has built all of its contents.
	 */
	private JFrame frmTesthound;

	/**
	 * The radio buttons are not in a ButtonGroup. Their listeners deselect the others by hand, so
	 * clicking an already selected button turns it off and can leave its row with nothing
	 * selected.
	 */
	JRadioButton rdbtnNo;
	JRadioButton rdbtnYes;
	JRadioButton rdbtnJunit3;
	JRadioButton rdbtnTestng;

	JRadioButton rdbtnJunit4;
	/**
	 * These hold the chosen paths. The chooser actions fill them, and the analyze button reads
	 * them.
	 */
	JTextArea selectedClassDir;
	JTextArea selectedLibDir;
	JTextArea selectedTestXML;
	JButton btnAnalyzeTestCode;

	JButton btnShowResultReport;

	JScrollPane scrollPaneAnalysis;

	InputChecker checker;
	/**
	 * One analyzer instance is reused for every run, and validateAndSetInput overwrites its inputs
	 * before each new thread starts it.
	 */
	TestHoundAnalyzer analyzer;
	private JTextArea textAreaAnalysisInfo;
	private JPanel panel_Image;

	/**
	 * The text becomes a subfolder name under the report folder inside TestHoundAnalyzer.
	 */
	private JTextField codeBaseName;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// invokeLater builds the window on the event dispatch thread, as Swing requires. If
		// construction throws, the exception is only printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					TestHound window = new TestHound();
					window.frmTesthound.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public TestHound() {
		initialize();

	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		String folder = "./";
		// The status area must exist before the Startup call, because the catch below writes its
		// message into it. If that call throws, folder stays "./".
		textAreaAnalysisInfo = new JTextArea();
		try {
			folder = Startup.createTestHoundDirectory();
		} catch (IOException e1) {
			updateReportStatusTextBox("Could not create TestHound data directory. Check file permissions.");
			e1.printStackTrace();
		}
		System.out.println("Folder for report is: " + folder);
		analyzer = new TestHoundAnalyzer();
		// Registering this window as a listener is what lets analysis progress reach the status
		// area. setFolderReport must come before any validateAndSetInput, because that call
		// appends the codebase name to this base folder.
		analyzer.addListerner(this);
		analyzer.setFolderReport(folder);
		checker = new InputChecker();
		frmTesthound = new JFrame();
		frmTesthound.setTitle("TestHound");
		frmTesthound.setBounds(100, 100, 882, 533);
		// Closing the window ends the whole JVM, including any analysis thread that is still
		// running.
		frmTesthound.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel panel = new JPanel();
		frmTesthound.getContentPane().add(panel, BorderLayout.CENTER);

		JLabel lblChooseClassDir = new JLabel("Choose Class Dir:");
		JLabel lblChooseLibDir = new JLabel("Choose Lib Dir:");
		JLabel lblChooseTestXml = new JLabel("Choose Test XML:");
		JLabel lblGenerateHtmlJava = new JLabel("Generate HTML Java Source");
		JLabel lblNameCodebase = new JLabel("Name Codebase:" );
		selectedClassDir = new JTextArea();
		selectedLibDir = new JTextArea();
		selectedTestXML = new JTextArea();
		codeBaseName = new JTextField();
		codeBaseName.setColumns(10);

		codeBaseName.setBorder(BorderFactory.createEmptyBorder());

		rdbtnNo = new JRadioButton("No");
		// Selecting No clears Yes by hand. rdbtnYes.isSelected() is what is passed to the analyzer
		// as generateJava, so clicking Yes off has the same effect as choosing No.
		rdbtnNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				rdbtnYes.setSelected(false);
			}
		});

		rdbtnYes = new JRadioButton("Yes");
		// Yes is the default, so HTML generation from Java source is on unless the user turns it
		// off.
		rdbtnYes.setSelected(true);
		rdbtnYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				rdbtnNo.setSelected(false);
			}
		});

		JButton btnChooseClassDir = new JButton("Choose Dir");
		// The class and lib fields each get their own ChooseDirectoryAction, and so their own
		// JFileChooser, which remembers its last folder separately.
		btnChooseClassDir.addActionListener(new ChooseDirectoryAction(
				selectedClassDir));

		JButton btnChooseLibDir = new JButton("Choose Dir");
		btnChooseLibDir.addActionListener(new ChooseDirectoryAction(
				selectedLibDir));

		JButton btnChooseXMLFile = new JButton("Choose File");
		btnChooseXMLFile.addActionListener(new ChooseFileAction(
				selectedTestXML));

		btnAnalyzeTestCode = new JButton("Analyze Test Code");
		btnAnalyzeTestCode.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// All four texts must be non-null and non-empty. Whitespace-only text passes this
				// check, because only equality with "" is tested.
				if (checker.allFieldsEnteredCorrectly(
						selectedClassDir.getText(), selectedLibDir.getText(),
						selectedTestXML.getText(), codeBaseName.getText())) {
					// The button stays disabled until analysisFinished turns it back on, so the
					// GUI cannot start a second run while one is in progress.
					btnAnalyzeTestCode.setEnabled(false);
					textAreaAnalysisInfo
							.setText("Started Analysing Test Code...\n");
					// The inputs must be set before the thread starts, because run reads them from
					// the analyzer's fields.
					analyzer.validateAndSetInput(selectedClassDir.getText(),
							selectedTestXML.getText(),
							selectedLibDir.getText(), rdbtnYes.isSelected(),
							codeBaseName.getText(), getFramework());
					// The analysis runs off the event thread. Each click wraps the same analyzer
					// object in a new Thread.
					Thread thread = new Thread(analyzer);
					thread.start();
				} else {
					textAreaAnalysisInfo
							.setText("Please select the directory containing the class files to analyse, the needed libraries and the test xml file.");
				}

			}

			// Maps the framework buttons to the strings that TestHoundAnalyzer.getTestFramework
			// expects, checking JUnit 3, then TestNG, then JUnit 4. If the user has clicked the
			// selected button off and none is selected, it returns "JUnit", which the analyzer
			// maps to JUnitTestFramework.
			private String getFramework() {
				if (rdbtnJunit3.isSelected()) {
					return "JUnit3";
				} else if (rdbtnTestng.isSelected()) {
					return "TestNG";
				}else if (rdbtnJunit4.isSelected()) {				
					return "JUnit4";
				}
				return "JUnit";
			}
		});

		// The area is ten rows tall and read-only. Every status message and prompt is written into
		// it.
		textAreaAnalysisInfo.setRows(10);
		textAreaAnalysisInfo.setEditable(false);
		scrollPaneAnalysis = new JScrollPane(textAreaAnalysisInfo);

		// The layout below gives this panel 158 by 309 pixels.
		panel_Image = new ImagePanel("./images/image1.png");

		btnShowResultReport = new JButton("Show Result Report");
		btnShowResultReport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Opens ProblemSummaryReport.html under the analyzer's current report folder,
				// which includes the codebase name of the last run.
				analyzer.openResultURL();
			}
		});
		// Only analysisFinished enables this button, so it becomes usable once a run in this
		// session has completed.
		btnShowResultReport.setEnabled(false);

		JLabel lblTestFramework = new JLabel("Test Framework");

		rdbtnJunit3 = new JRadioButton("JUnit 3");
		// JUnit 3 is the default framework.
		rdbtnJunit3.setSelected(true);
		// Each framework listener clears the other two, so only one choice stays selected at a
		// time without a ButtonGroup.
		rdbtnJunit3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				rdbtnTestng.setSelected(false);
				rdbtnJunit4.setSelected(false);
			}
		});

		rdbtnTestng = new JRadioButton("TestNG");
		rdbtnTestng.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				rdbtnJunit3.setSelected(false);
				rdbtnJunit4.setSelected(false);

			}
		});
		
		rdbtnJunit4 = new JRadioButton("JUnit 4");
		rdbtnJunit4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				rdbtnTestng.setSelected(false);
				rdbtnJunit3.setSelected(false);
			}
		});

		// Horizontal layout: a left column of rows (label, text field, chooser button), then the
		// radio rows, the action buttons and the scrolling status area below them, with the image
		// panel to the right at 158 pixels wide. The path fields have fixed preferred widths of
		// 431 to 435 pixels, and the codebase field 175.
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(gl_panel
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						gl_panel.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										gl_panel.createParallelGroup(
												Alignment.LEADING)
												.addGroup(
														gl_panel.createSequentialGroup()
																.addGroup(gl_panel.createParallelGroup(
																		Alignment.LEADING)
																		.addComponent(
																				lblChooseTestXml)
																		.addComponent(
																				lblChooseLibDir))
																.addGap(18)
																.addGroup(gl_panel.createParallelGroup(
																		Alignment.TRAILING)
																		.addGroup(
																				gl_panel.createSequentialGroup()
																						.addComponent(
																								selectedLibDir,
																								GroupLayout.PREFERRED_SIZE,
																								435,
																								GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(
																								ComponentPlacement.UNRELATED))
																		.addGroup(
																				gl_panel.createSequentialGroup()
																						.addComponent(
																								selectedTestXML,
																								GroupLayout.PREFERRED_SIZE,
																								431,
																								GroupLayout.PREFERRED_SIZE)
																						.addGap(14)))
																.addGroup(
																		gl_panel.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						btnChooseLibDir)
																				.addComponent(
																						btnChooseXMLFile)))
												.addGroup(
														gl_panel.createSequentialGroup()
																.addGap(15)
																.addComponent(
																		scrollPaneAnalysis,
																		GroupLayout.PREFERRED_SIZE,
																		653,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(
														gl_panel.createSequentialGroup()
																.addGroup(
																		gl_panel.createParallelGroup(
																				Alignment.LEADING)
																				.addComponent(
																						lblChooseClassDir)
																				.addComponent(
																						lblNameCodebase))
																.addGap(20)
																.addGroup(
																		gl_panel.createParallelGroup(Alignment.LEADING)
																				.addGroup(
																						gl_panel.createSequentialGroup()
																								.addComponent(
																										selectedClassDir,
																										GroupLayout.PREFERRED_SIZE,
																										433,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										ComponentPlacement.UNRELATED)
																								.addComponent(
																										btnChooseClassDir))
																				.addComponent(codeBaseName, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)))
												.addGroup(
														gl_panel.createSequentialGroup()
																.addGroup(
																		gl_panel.createParallelGroup(
																				Alignment.LEADING)
																				.addGroup(
																						gl_panel.createSequentialGroup()
																								.addComponent(
																										lblGenerateHtmlJava)
																								.addGap(18)
																								.addGroup(
																										gl_panel.createParallelGroup(
																												Alignment.LEADING)
																												.addComponent(
																														btnAnalyzeTestCode)
																												.addGroup(
																														gl_panel.createSequentialGroup()
																																.addGap(49)
																																.addGroup(
																																		gl_panel.createParallelGroup(Alignment.LEADING)
																																				.addComponent(
																																						rdbtnYes)
																																				.addComponent(
																																						rdbtnJunit3))
																																				.addGap(12)
																																				.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
																																						.addComponent(rdbtnJunit4)
																																						.addComponent(rdbtnNo)).addPreferredGap(ComponentPlacement.RELATED))))
																				.addComponent(lblTestFramework))
																.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
																		.addGroup(
																				gl_panel.createSequentialGroup()
																						.addGap(31)
																						.addComponent(
																								btnShowResultReport))
																		.addGroup(
																				gl_panel.createSequentialGroup()
																						.addGap(18)
																						.addComponent(
																								rdbtnTestng)))))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(panel_Image,
										GroupLayout.PREFERRED_SIZE, 158,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(24, Short.MAX_VALUE)));
		// Vertical layout: after a 45-pixel top gap come the codebase, class dir, lib dir (fixed
		// 22 pixels high), test XML, HTML generation and framework rows, then the two action
		// buttons and the status area. The image panel spans this column in parallel at 309 pixels
		// tall.
		gl_panel.setVerticalGroup(gl_panel.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_panel.createSequentialGroup()
						.addGap(45)
						.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblNameCodebase)
								.addComponent(codeBaseName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18)
						.addGroup(
								gl_panel.createParallelGroup(
										Alignment.LEADING)
										.addGroup(
												gl_panel.createSequentialGroup()
														.addGroup(
																gl_panel.createParallelGroup(
																		Alignment.LEADING)
																		.addComponent(
																				lblChooseClassDir)
																		.addGroup(
																				gl_panel.createParallelGroup(
																						Alignment.BASELINE)
																						.addComponent(
																								selectedClassDir,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								btnChooseClassDir)))
														.addGap(14)
														.addGroup(
																gl_panel.createParallelGroup(
																		Alignment.BASELINE)
																		.addComponent(
																				lblChooseLibDir)
																		.addComponent(
																				selectedLibDir,
																				GroupLayout.PREFERRED_SIZE,
																				22,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				btnChooseLibDir))
														.addGap(18)
														.addGroup(
																gl_panel.createParallelGroup(
																		Alignment.BASELINE)
																		.addComponent(
																				selectedTestXML,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				lblChooseTestXml)
																		.addComponent(
																				btnChooseXMLFile))
														.addGap(18)
														.addGroup(
																gl_panel.createParallelGroup(
																		Alignment.BASELINE)
																		.addComponent(
																				lblGenerateHtmlJava)
																		.addComponent(
																				rdbtnYes)
																		.addComponent(
																				rdbtnNo))
														
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
										.addComponent(lblTestFramework)
										.addComponent(rdbtnJunit3)
										.addComponent(rdbtnJunit4)
										.addComponent(rdbtnTestng))
								.addGap(7)
								.addGroup(
										gl_panel.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(btnShowResultReport)
												.addComponent(btnAnalyzeTestCode))
								.addGap(18)
								.addComponent(scrollPaneAnalysis,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
										.addComponent(panel_Image,
										GroupLayout.PREFERRED_SIZE, 309,
										GroupLayout.PREFERRED_SIZE)).addContainerGap(16, Short.MAX_VALUE)));
		panel.setLayout(gl_panel);
	}

	/**
	 * Opens a directories-only chooser that starts in the working directory and copies the chosen
	 * absolute path into the given text area. On cancel, the text area keeps its previous value
	 * and the status area says that the selection was cancelled.
	 */
	private class ChooseDirectoryAction implements ActionListener {
		JTextArea selectedDir;
		JFileChooser dirChooser;

		public ChooseDirectoryAction(JTextArea selectedDir) {
			this.selectedDir = selectedDir;
			dirChooser = new JFileChooser();
			dirChooser.setCurrentDirectory(new java.io.File("."));
			dirChooser
					.setDialogTitle("Select the directory containing your class files to analyze");
			dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// disable the "All files" option.
			dirChooser.setAcceptAllFileFilterUsed(false);

		}

		@Override
		public void actionPerformed(ActionEvent event) {
			int returnVal = dirChooser.showOpenDialog(null);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				selectedDir.setText(dirChooser.getSelectedFile()
						.getAbsoluteFile().toString());

			} else {
				textAreaAnalysisInfo
						.setText("Please select the directories. Selection cancelled by user.");
			}
			selectedDir.setCaretPosition(selectedDir.getDocument().getLength());

		}
	}

	/**
	 * Works like ChooseDirectoryAction, but picks a single file through the XML filter below.
	 */
	private class ChooseFileAction implements ActionListener {
		JTextArea selectedFile;
		JFileChooser fileChooser;

		public ChooseFileAction(JTextArea selectFile) {
			this.selectedFile = selectFile;
			fileChooser = new JFileChooser();
			fileChooser.setCurrentDirectory(new java.io.File("."));
			fileChooser
					.setDialogTitle("Select the directory containing your class files to analyze");
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			// only show directories and XML files
			fileChooser.setFileFilter(new FileFilter() {

				@Override
				public String getDescription() {
					return "Unit test XML files";
				}

				@Override
				public boolean accept(File f) {
					// Directories must be accepted so that the user can move through folders. A
					// file passes only if its name ends in "xml", compared case-sensitively, so
					// tests.xml is shown and TESTS.XML is not.
					if (f.isDirectory()) {
						return true;
					} else if (f.getName().endsWith("xml")) {
						return true;
					}
					return false;
				}
			});
			// disable the "All files" option.
			fileChooser.setAcceptAllFileFilterUsed(false);

		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// With a null parent, the modal dialog is centred on the screen rather than on the
			// frame.
			int returnVal = fileChooser.showOpenDialog(null);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				selectedFile.setText(fileChooser.getSelectedFile()
						.getAbsoluteFile().toString());

			} else {
				textAreaAnalysisInfo
						.setText("Please choose a fitting XML file. Selection cancelled by user.");
			}
			selectedFile.setCaretPosition(selectedFile.getDocument()
					.getLength());

		}
	}

	/**
	 * Appends each reported test class name as its own line.
	 */
	@Override
	public void newTestAnalysed(String testClassName) {
		updateReportStatusTextBox(testClassName + "\n");
	}

	/**
	 * Appends each problem summary as its own line.
	 */
	@Override
	public void problemSummary(String problemSummary) {
		updateReportStatusTextBox(problemSummary + "\n");
	}

	/**
	 * startAnalysis calls this for every registered listener when it ends. It re-enables the
	 * analyze button and enables the report button, which closes the cycle that the analyze click
	 * started.
	 */
	@Override
	public void analysisFinished() {
		updateReportStatusTextBox("Analysis finished. Press button open result to see the outcome in the browser. \n");
		this.btnShowResultReport.setEnabled(true);
		this.btnAnalyzeTestCode.setEnabled(true);
	}

	@Override
	public void startedGeneratingHTMLReport() {
		updateReportStatusTextBox("Started generating HTML for source code.\n");

	}

	@Override
	public void finishedGeneratingHTMLReport() {
		updateReportStatusTextBox("Finished generating HTML for source code.\n");
	}

	/**
	 * Appends rather than replaces, so messages build up until the next analyze click resets the
	 * text with setText. Moving the caret to length - 1 keeps the newest text in view in the
	 * scroll pane.
	 */
	private void updateReportStatusTextBox(String updateInfo) {
		textAreaAnalysisInfo.append(updateInfo);
		textAreaAnalysisInfo.setCaretPosition(textAreaAnalysisInfo.getText()
				.length() - 1);

	}
}
