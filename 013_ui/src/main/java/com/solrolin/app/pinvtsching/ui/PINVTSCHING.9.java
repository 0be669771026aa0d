package com.solrolin.app.pinvtsching.ui;

import com.bririren.ap.ReturnValueManager;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbdtm.view.EpbTableCellRenderer;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PINVTSCHING extends JInternalFrame implements
		EpbApplication, ActionListener {
	private static final BigDecimal ZERO = BigDecimal.ZERO;
	private final AssignedDialog assignedDialog = new AssignedDialog();
	private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

	private Information2GetterThread information2GetterThread = null;
	/**
	 * Cached line rows per store, stock and attribute key, built from the fields separated by \b.
	 */
	private final Map<String, Vector<Vector>> keyToLineVectorMapping = new HashMap<String, Vector<Vector>>();
	/**
	 * This column supplies the available quantity to both the selection listener and the cell
	 * renderer.
	 */
	private String availibleQtyColumnName = "ONHAND_QTY";
	
    public JTable assignStoresTable;
    public JTextField availableTextField;
    public JTable headStocksTable;
    public JTable invStoreAttrInfo2Table;
    public JTable invStoreAttrInfoTable;
    public JTable saleshistorysTable;
    public JTextField storeId2TextField;
    public JTextField storeIdTextField;
    public JTextField totalTextField;

	private final class StocksTableListSelectionListener implements
			ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			try {
				// Skip intermediate events while the selection is still moving, so lines are
				// loaded once per final selection.
				if (e.getValueIsAdjusting()) {
					return;
				}

				// The picture and totals are cleared first, so an early return leaves no data from
				// the previous row.
				loadPicture(null);
				InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable
						.getModel();

				EpbTableModel stocksTableModel = (EpbTableModel) headStocksTable
						.getModel();
				EpbTableModel lineTableModel = (EpbTableModel) assignStoresTable
						.getModel();
				availableTextField.setText(null);
				totalTextField.setText(null);

				int modelIndex = getModelIndex(headStocksTable);
				if (modelIndex < 0
						|| modelIndex >= stocksTableModel.getRowCount()) {
					return;
				}

				ResultSetMetaData lineStoresMetaData = lineTableModel
						.getDataModel().getMetaData();
				int lineLineRecKeyIndex = getColumnIndex(lineStoresMetaData,
						"LINE_REC_KEY");
				int lineAssignedQtyIndex = getColumnIndex(lineStoresMetaData,
						"ASSIGNED_QTY");
				// The line table is emptied before it is rebuilt, so a failure below leaves it
				// blank rather than stale.
				lineTableModel.restore(lineStoresMetaData, null);

				Map<String, Object> stocksTableRow = stocksTableModel
						.getColumnToValueMapping(modelIndex);
				// The info table is read with the stocks table's model index, so its rows must
				// line up one-to-one with the stock rows.
				Map<String, Object> columnToValueMappingForInfo = infoTableModel
						.getColumnToValueMapping(modelIndex);

				// A missing column value becomes the text "null" here, so only an empty value is
				// turned into "*" in the key below.
				String storeId1 = stocksTableRow.get("STORE_ID1") + "";
				String stkId = stocksTableRow.get("STK_ID") + "";
				String stkattr1 = stocksTableRow.get("STKATTR1") + "";
				String stkattr2 = stocksTableRow.get("STKATTR2") + "";
				String stkattr3 = stocksTableRow.get("STKATTR3") + "";
				String stkattr4 = stocksTableRow.get("STKATTR4") + "";
				String stkattr5 = stocksTableRow.get("STKATTR5") + "";
				// Quotes are doubled and backslashes doubled before the stock id is passed on. For
				// example, A'B\C becomes A''B\\C.
				String smoothedStkId = stkId.replace("'", "''").replace("\\",
						"\\\\");
				BigDecimal available = (columnToValueMappingForInfo
						.get(availibleQtyColumnName) == null) ? BigDecimal.ZERO
						: (BigDecimal) columnToValueMappingForInfo
								.get(availibleQtyColumnName);

				loadPicture(smoothedStkId);

				// lookup key: store, stock and attributes separated by \b, blank attributes as "*"
				String key = storeId1
						+ "\b"
						+ stkId
						+ "\b"
						+ ((stkattr1 == null || stkattr1.length() == 0) ? "*"
								: stkattr1)
						+ "\b"
						+ ((stkattr2 == null || stkattr2.length() == 0) ? "*"
								: stkattr2)
						+ "\b"
						+ ((stkattr3 == null || stkattr3.length() == 0) ? "*"
								: stkattr3)
						+ "\b"
						+ ((stkattr4 == null || stkattr4.length() == 0) ? "*"
								: stkattr4)
						+ "\b"
						+ ((stkattr5 == null || stkattr5.length() == 0) ? "*"
								: stkattr5);
				// The key must be built exactly as the one used to fill keyToLineVectorMapping. A
				// stock row with no entry makes the loop below fail, and the catch block reports
				// it.
				Vector<Vector> lineVector = keyToLineVectorMapping.get(key);

				Vector<Vector> newLineVector = new Vector<Vector>();
				BigDecimal assinedQty = BigDecimal.ZERO;
				for (Vector vector : lineVector) {
					// A line without LINE_REC_KEY gets -1, which pairs only with an assigned row
					// whose key is also -1.
					BigDecimal lineRecKey = (vector.get(lineLineRecKeyIndex) == null) ? new BigDecimal(
							"-1")
							: new BigDecimal(vector.get(lineLineRecKeyIndex)
									.toString());

					EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog
							.getAssignedTable().getModel();

					for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
						Map<String, Object> evaluatingMapping = assignedTableModel
								.getColumnToValueMapping(j);
						BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping
								.get("INVTRNR_LINE_REC_KEY");
						// BigDecimal.equals also compares scale, so 5 and 5.00 do not match; both
						// keys need the same scale to pair up.
						if (evaluatingLineRecKey.equals(lineRecKey)) {
							assinedQty = (evaluatingMapping.get("TRN_QTY") == null) ? BigDecimal.ZERO
									: new BigDecimal(evaluatingMapping.get(
											"TRN_QTY").toString());
							break;
						}
					}

					// Copy the cached row so the vectors held in keyToLineVectorMapping keep their
					// original values; only the copy gets the assigned quantity.
					@SuppressWarnings("rawtypes")
					Vector localVector = new Vector();
					for (Object object : vector) {
						localVector.add(object);
					}
					localVector.set(lineAssignedQtyIndex, assinedQty);

					newLineVector.add(localVector);
				}
				lineTableModel.restore(lineStoresMetaData, newLineVector);

				StkMovementInfoTriggerFiltering();

				// The previous loader is only asked to stop, and a new loader is started for the
				// current row.
				if (information2GetterThread != null)
					information2GetterThread.interrupt();
				information2GetterThread = new Information2GetterThread();
				information2GetterThread.start();

				BigDecimal totalAssigned = BigDecimal.ZERO;
				for (int i = 0; i < lineTableModel.getRowCount(); i++) {
					Map<String, Object> columnToValueMapping = lineTableModel
							.getColumnToValueMapping(i);
					BigDecimal assignedQty = (columnToValueMapping
							.get("ASSIGNED_QTY") == null) ? BigDecimal.ZERO
							: new BigDecimal(columnToValueMapping.get(
									"ASSIGNED_QTY").toString().replaceAll(",",
									""));
					totalAssigned = totalAssigned.add(assignedQty);
				}

				availableTextField
						.setText(EpbSharedObjects.getQuantityFormat().format(
								available));
				totalTextField.setText(EpbSharedObjects.getQuantityFormat()
						.format(totalAssigned));
			} catch (Throwable throwable) {
				Logger.getLogger(getClass().getName()).log(
						EpbGlobalSetting.getLoggingLevel(),
						throwable.getMessage(), throwable);
				EpbExceptionMessenger.showExceptionMessage(throwable);
			}
		}
	}

	private final class AssignStoresTableListSelectionListener implements
			ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			try {
				if (e.getValueIsAdjusting()) {
					return;
				}

				historyTriggerFiltering();

			} catch (Throwable throwable) {
				Logger.getLogger(getClass().getName()).log(
						EpbGlobalSetting.getLoggingLevel(),
						throwable.getMessage(), throwable);
				EpbExceptionMessenger.showExceptionMessage(throwable);
			}
		}
	}

	private final class StocksTableCellRenderer extends EpbTableCellRenderer {

		/**
		 * One label is reused for every coloured cell. Text, colours, border, font and alignment
		 * are copied on each call, so nothing carries over from the previous cell.
		 */
		private final JLabel coloredLabel = new JLabel();
		private final Color color = EpbCommonSysUtility.getWarningColor();
		private final Color colorRed = EpbCommonSysUtility.getAlterColor();
		private final Color colorGreen = EpbCommonSysUtility.getSafeColor();

		public StocksTableCellRenderer(EpbTableModel epbTableModel) {
			super(epbTableModel);
			coloredLabel.setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component defaultComponent = super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
			try {
				// The first column and selected rows keep the default look, so the selection
				// highlight stays visible.
				if (column == 0 || isSelected
						|| !(defaultComponent instanceof JLabel)) {
					// need not to consider the color
					return defaultComponent;
				}

				EpbTableModel epbTableModel = (EpbTableModel) table.getModel();
				int rowModelIndex = table.convertRowIndexToModel(row);
				if (rowModelIndex < 0
						|| rowModelIndex >= epbTableModel.getRowCount()) {
					// need not to consider the color
					return defaultComponent;
				}

				Map<String, Object> columnToValueMapping = epbTableModel
						.getColumnToValueMapping(rowModelIndex);
				if (columnToValueMapping == null) {
					// need not to consider the color
					return defaultComponent;
				}

				BigDecimal sumOutstandingQty = BigDecimal.ZERO;
				BigDecimal onhandQty = BigDecimal.ZERO;

				try {
					sumOutstandingQty = columnToValueMapping
							.get("SUM_OUTSTANDING_QTY") == null ? BigDecimal.ZERO
							: (BigDecimal) columnToValueMapping
									.get("SUM_OUTSTANDING_QTY");
				} catch (Throwable t) {
					sumOutstandingQty = new BigDecimal("0");
				}

				try {
					InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable
							.getModel();

					if (infoTableModel.getRowCount() == 0) {
						onhandQty = BigDecimal.ZERO;
					} else {
						Map<String, Object> columnToValueMappingForInfo = infoTableModel
								.getColumnToValueMapping(row);
						onhandQty = (BigDecimal) columnToValueMappingForInfo
								.get(availibleQtyColumnName) == null ? BigDecimal.ZERO
								: (BigDecimal) columnToValueMappingForInfo
										.get(availibleQtyColumnName);
					}
				} catch (Throwable t) {
					onhandQty = BigDecimal.ZERO;
				}

				// This test comes first, so when both values are 0 the cell shows the safe colour.
				// For example, on hand 8 and outstanding 5 gives safe, on hand 0 and outstanding 5
				// gives alter, and on hand 3 and outstanding 5 gives warning.
				if (onhandQty.compareTo(sumOutstandingQty) >= 0) {
					JLabel defaultLabel = (JLabel) defaultComponent;
					coloredLabel.setText(defaultLabel.getText());
					coloredLabel.setForeground(defaultLabel.getForeground());
					coloredLabel.setBorder(defaultLabel.getBorder());
					coloredLabel.setBackground(colorGreen);
					coloredLabel.setFont(defaultLabel.getFont());
					coloredLabel.setHorizontalAlignment(defaultLabel
							.getHorizontalAlignment());
					return coloredLabel;
				} else if (onhandQty.compareTo(new BigDecimal("0")) == 0) {
					JLabel defaultLabel = (JLabel) defaultComponent;
					coloredLabel.setText(defaultLabel.getText());
					coloredLabel.setForeground(defaultLabel.getForeground());
					coloredLabel.setBorder(defaultLabel.getBorder());
					coloredLabel.setBackground(colorRed);
					coloredLabel.setFont(defaultLabel.getFont());
					coloredLabel.setHorizontalAlignment(defaultLabel
							.getHorizontalAlignment());
					return coloredLabel;
				} else {
					JLabel defaultLabel = (JLabel) defaultComponent;
					coloredLabel.setText(defaultLabel.getText());
					coloredLabel.setForeground(defaultLabel.getForeground());
					coloredLabel.setBorder(defaultLabel.getBorder());
					coloredLabel.setBackground(color);
					coloredLabel.setFont(defaultLabel.getFont());
					coloredLabel.setHorizontalAlignment(defaultLabel
							.getHorizontalAlignment());
					return coloredLabel;
				}
			} catch (Throwable throwable) {
				Logger.getLogger(getClass().getName()).log(
						EpbGlobalSetting.getLoggingLevel(),
						throwable.getMessage(), throwable);
				EpbExceptionMessenger.showExceptionMessage(throwable);
				return defaultComponent;
			}
		}
	}

	private void doCompleteLine() {
		try {
			EpbTableModel epbTableModel = (EpbTableModel) assignStoresTable
					.getModel();
			if (epbTableModel.getRowCount() < 1
					|| assignStoresTable.getSelectedRow() < 0) {
				EpMsg epMsg = EpbCommonQueryUtility.getMessage(
						applicationHomeVariable.getHomeCharset(), getAppCode(),
						getClass().getSimpleName(), "MSG_ID_3",
						"Please select a record", null);
				EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(),
						epMsg.getMsgTitle());
				return;
			}

			// Only the first selected line is completed, even when several are selected.
			int viewIndex = assignStoresTable.getSelectedRows()[0];
			int modelIndex = assignStoresTable.convertRowIndexToModel(viewIndex);

			Map<String, Object> columnToValveMapping = ((EpbTableModel) assignStoresTable
					.getModel()).getColumnToValueMapping(modelIndex);

			// Keys may come as formatted text. For example, "12,345" becomes 12345 before parsing.
			BigDecimal masRecKey = (columnToValveMapping.get("REC_KEY") == null) ? null
					: new BigDecimal(columnToValveMapping.get("REC_KEY")
							.toString().replaceAll(",", ""));

			BigDecimal lineRecKey = (columnToValveMapping.get("LINE_REC_KEY") == null) ? null
					: new BigDecimal(columnToValveMapping.get("LINE_REC_KEY")
							.toString().replaceAll(",", ""));

			// A line with no master or line key cannot be completed, so this returns without a
			// message.
			if (masRecKey == null || lineRecKey == null) {
				return;
			}

			EpMsg epMsg = EpbCommonQueryUtility
					.getMessage(applicationHomeVariable.getHomeCharset(),
							getAppCode(), getClass().getSimpleName(),
							"MSG_ID_2",
							"Do you want to complete the selected item?", null);
			int decision = EpbSimpleMessenger.showSimpleConfirmation(this,
					epMsg.getMsg(), epMsg.getMsgTitle(),
					JOptionPane.YES_NO_OPTION);

			if (decision != JOptionPane.YES_OPTION) {
				return;
			}

			ReturnValueManager returnValueManager = (new EpbWebServiceConsumer())
					.consumeDoclineComplete(applicationHomeVariable
							.getHomeCharset(),
							EpbSharedObjects.getSiteNum(), masRecKey.toString(),
							lineRecKey.toString(),
							EpbSharedObjects.getUserId(), "INVTRNR");

			// A null result means no reply from the web service, which is different from a reply
			// that is not "OK".
			if (returnValueManager == null) {
				epMsg = EpbCommonQueryUtility.getMessage(
						applicationHomeVariable.getHomeCharset(),
						applicationHomeVariable.getHomeAppCode(), getClass()
								.getSimpleName(), "MSG_ID_1",
						"Error talking to web service", null);
				EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
				return;
			} else if (!"OK".equals(returnValueManager.getMsgID())) {
				EpbSimpleMessenger
						.showSimpleMessage(ReturnValueManagerFormatter
								.getFormattedReturnValueManagerInformation(returnValueManager));
				return;
			}

			// re-select the current stock row to reload its lines
			int selectedRow = headStocksTable.getSelectedRow();
			// Removing and re-adding the same selection fires the stocks listener, which rebuilds
			// the lines, assigned quantities and totals after completion.
			if (selectedRow != -1) {
				headStocksTable.getSelectionModel().removeIndexInterval(
						selectedRow, selectedRow);
				headStocksTable.getSelectionModel().setSelectionInterval(
						selectedRow, selectedRow);
			}

		} catch (Throwable throwable) {
			Logger.getLogger(getClass().getName()).log(
					EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(),
					throwable);
			EpbExceptionMessenger.showExceptionMessage(throwable);
		}
	}

	private void doViewAssignedButtonActionPerformed() {
		try {
			assignedDialog.setLocationRelativeTo(null);
			assignedDialog.setVisible(true);

			// Nothing is reloaded unless the dialog reports a change.
			boolean contentModified = assignedDialog.isModified();
			if (!contentModified) {
				return;
			}

			boolean isClearNedded = assignedDialog.isClearNeeded();
			if (!isClearNedded) {
				// re-select the current stock row to reload its lines
				if (headStocksTable.getSelectedRows() != null
						&& headStocksTable.getSelectedRows().length == 1) {
					int index = headStocksTable.getSelectedRows()[0];
					headStocksTable.getSelectionModel()
							.removeSelectionInterval(index, index);
					headStocksTable.getSelectionModel()
							.addSelectionInterval(index, index);
				}
			} else {
				// The clear path empties every table, field and movement view, leaving no stock
				// selected.
				storeIdTextField.setText(null);
				storeId2TextField.setText(null);

				EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable
						.getModel();
				ResultSetMetaData assignStoresMetaData = assignStoresEpbTableModel
						.getDataModel().getMetaData();

				EpbTableModel headStocksEpbTableModel = (EpbTableModel) headStocksTable
						.getModel();
				ResultSetMetaData headStocksMetaData = headStocksEpbTableModel
						.getDataModel().getMetaData();

				// Tables whose model has no metadata yet are left untouched.
				if (assignStoresMetaData != null) {
					assignStoresEpbTableModel.restore(assignStoresMetaData,
							null);
				}
				if (headStocksMetaData != null) {
					headStocksEpbTableModel
							.restore(headStocksMetaData, null);
				}

				((InfoTableModel) invStoreAttrInfo2Table.getModel())
						.cleanUp();

				((EpbTableModel) saleshistorysTable.getModel()).cleanUp();

				((InfoTableModel) invStoreAttrInfoTable.getModel())
						.cleanUp();

				clearStkMoving();

				availableTextField.setText(null);
				totalTextField.setText(null);

				// Reset both flags so the next closing of the dialog does not repeat the clear.
				assignedDialog.setClearNeeded(false);
				assignedDialog.setModified(false);
			}

		} catch (Throwable throwable) {
			Logger.getLogger(getClass().getName()).log(
					EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(),
					throwable);
			EpbExceptionMessenger.showExceptionMessage(throwable);
		}
	}

}
