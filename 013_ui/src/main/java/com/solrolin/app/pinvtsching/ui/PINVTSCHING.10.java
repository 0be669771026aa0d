package com.solrolin.app.pinvtsching.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbCellEditor;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbdtm.model.DataModelAdapter;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.util.NumberTextField;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {

    private static final BigDecimal ZERO = BigDecimal.ZERO;

    
    
    
    private final AssignedDialog assignedDialog = new AssignedDialog();

    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    

    private String overContQtySetting = "N";
    private String availibleQtyColumnName = "ONHAND_QTY";
    private String crossorgtrnSetting = "N";
    



    private final class StoresTableCellEditorListener implements CellEditorListener {

        @Override
        public void editingStopped(ChangeEvent e) {
            try {
                EpbCellEditor epbCellEditor = (EpbCellEditor) e.getSource();
                EpbTableModel storesTableModel = epbCellEditor.getEpbTableModel();
                JTable storesTable = storesTableModel.getTable();
                int rowViewIndex = epbCellEditor.getEditingRow();
                int rowModelIndex = storesTable.convertRowIndexToModel(rowViewIndex);
                Map<String, Object> columnToValueMapping = storesTableModel.getColumnToValueMapping(rowModelIndex);
                String storeId1 = (String) columnToValueMapping.get("STORE_ID1");
                String storeId2 = (String) columnToValueMapping.get("STORE_ID2");
                String stkId = (String) columnToValueMapping.get("STK_ID");
                String stkattr1 = (String) columnToValueMapping.get("STKATTR1");
                String stkattr2 = (String) columnToValueMapping.get("STKATTR2");
                String stkattr3 = (String) columnToValueMapping.get("STKATTR3");
                String stkattr4 = (String) columnToValueMapping.get("STKATTR4");
                String stkattr5 = (String) columnToValueMapping.get("STKATTR5");
                BigDecimal stkQty = new BigDecimal(columnToValueMapping.get("STK_QTY").toString());
                BigDecimal assignedQty = new BigDecimal(columnToValueMapping.get("ASSIGNED_QTY").toString());
                BigDecimal recKey = (BigDecimal) columnToValueMapping.get("REC_KEY");
                BigDecimal lineRecKey = (BigDecimal) columnToValueMapping.get("LINE_REC_KEY");
                BigDecimal total = new BigDecimal("0");
                for (int i = 0; i < storesTableModel.getRowCount(); i++) {
                    Map<String, Object> storesTableRow = storesTableModel.getColumnToValueMapping(i);
                    BigDecimal qty = (BigDecimal) storesTableRow.get("ASSIGNED_QTY");
                    total = total.add(qty);
                }
                EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                if (new BigDecimal("0").compareTo(assignedQty) >= 0) {
                    int index = -1;
                    for (int i = 0; i < assignedTableModel.getRowCount(); i++) {
                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(i);
                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                        if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        assignedTableModel.removeRow(index);
                    }
                    return;
                } else {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                    row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                    row.put("INVTRNR_REC_KEY", recKey);
                    row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                    row.put("STORE_ID1", storeId1);
                    row.put("STORE_NAME1", getStoreName(storeId1));
                    row.put("STORE_ID2", storeId2);
                    row.put("STORE_NAME2", getStoreName(storeId2));
                    row.put("STK_ID", stkId);
                    row.put("STKATTR1", stkattr1);
                    row.put("STKATTR1_NAME", getStkattr1Name(stkId, stkattr1));
                    row.put("STKATTR2", stkattr2);
                    row.put("STKATTR2_NAME", getStkattr2Name(stkId, stkattr2));
                    row.put("STKATTR3", stkattr3);
                    row.put("STKATTR3_NAME", stkattr3);
                    row.put("STKATTR4", stkattr4);
                    row.put("STKATTR4_NAME", stkattr4);
                    row.put("STKATTR5", stkattr5);
                    row.put("STKATTR5_NAME", stkattr5);
                    row.put("STK_QTY", stkQty);
                    row.put("TRN_QTY", assignedQty);
                    int index = -1;
                    for (int i = 0; i < assignedTableModel.getRowCount(); i++) {
                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(i);
                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                        if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        assignedTableModel.addRow(row);
                    } else {
                        assignedTableModel.setRow(index, row);
                    }
                    return;
                }
            } catch (Throwable throwable) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                return;
            }

        }

        @Override
        public void editingCanceled(ChangeEvent e) {

        }

    }
    

    private final class StoresTableDataModelListener extends DataModelAdapter {

        @Override
        public void dataModelWorkDone(DataModelEvent dataModelEvent) {
        }

        @Override
        public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
            enableEditing(false);
        }

        @Override
        public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
            enableEditing(false);
        }

        private void enableEditing(boolean enabled) {
            try {
                EpbTableModel storesTableModel = (EpbTableModel) assignStoresTable.getModel();
                storesTableModel.setColumnEditable("ASSIGNED_QTY", enabled);
            } catch (Throwable throwable) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                return;
            }
        }

    }

    private final class AssignedQtyEditor extends NumberTextField {

        @Override
        public boolean selfValidate() {
            try {
                boolean defaultResult = super.selfValidate();
                if (!defaultResult) {
                    return false;
                }
                String text = getText();
                BigDecimal assignedQty;
                try {
                    assignedQty = new BigDecimal(text.trim());
                } catch (Throwable throwable) {
                    return false;
                }
                if (ZERO.compareTo(assignedQty) > 0) {
                    return false;
                }
                int stocksTableSelectedRowViewIndex = headStocksTable.getSelectedRow();
                int stocksTableSelectedRowModelIndex = headStocksTable.convertRowIndexToModel(stocksTableSelectedRowViewIndex);
                int editingRowViewIndex = assignStoresTable.getEditingRow();
                int editingRowModelIndex = assignStoresTable.convertRowIndexToModel(editingRowViewIndex);
                EpbTableModel storesTableModel = (EpbTableModel) assignStoresTable.getModel();
                if (!"Y".equals(overContQtySetting)) {
                    Map<String, Object> columnToValueMapping = storesTableModel.getColumnToValueMapping(editingRowModelIndex);
                    BigDecimal outstandingQty = columnToValueMapping.get("OUTSTANDING_QTY") == null ? ZERO : (BigDecimal) columnToValueMapping.get("OUTSTANDING_QTY");
                    BigDecimal unpostedQty = columnToValueMapping.get("UNPOSTED_QTY") == null ? ZERO : (BigDecimal) columnToValueMapping.get("UNPOSTED_QTY");
                    if (assignedQty.compareTo(outstandingQty.subtract(unpostedQty)) > 0) {
                        return false;
                    }
                }
                InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable.getModel();
                Map<String, Object> columnToValueMappingForInfo = infoTableModel.getColumnToValueMapping(stocksTableSelectedRowModelIndex);
                BigDecimal available = columnToValueMappingForInfo.get(availibleQtyColumnName) == null ? ZERO : (BigDecimal) columnToValueMappingForInfo.get(availibleQtyColumnName);
                BigDecimal total = ZERO;
                for (int i = 0; i < storesTableModel.getRowCount(); i++) {
                    if (i == editingRowModelIndex) {
                        continue;
                    }
                    Map<String, Object> storesTableRow = storesTableModel.getColumnToValueMapping(i);
                    BigDecimal qty = storesTableRow.get("ASSIGNED_QTY") == null ? ZERO : (BigDecimal) storesTableRow.get("ASSIGNED_QTY");
                    total = total.add(qty);
                }
                total = total.add(assignedQty);
                if (total.compareTo(available) > 0) {
                    return false;
                }
                totalTextField.setText(EpbSharedObjects.getQuantityFormat().format(total));

            } catch (Throwable throwable) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                return false;
            }
            return true;
        }

    }

    private final class InformationGetterThread extends Thread {

        @Override
        public void run() {
            try {
                EpbTableModel epbTableModel = (EpbTableModel) headStocksTable.getModel();
                if (epbTableModel.getRowCount() <= 0) {
                    return;
                }
                InfoTableModel storesInfoTableModel = (InfoTableModel) invStoreAttrInfoTable.getModel();
                storesInfoTableModel.cleanUp();
                String orgId = applicationHomeVariable.getHomeOrgId();
                String storetypeIdInClause = storetypeIdCollectorButton.getSelectedKeysInClause();
                // typed values go into SQL literals, so single quotes are doubled
                String storetypeId = storetypeIdTextField.getText() == null ? null : storetypeIdTextField.getText().replace("'", "''");
                String storeId1 = ((storeIdTextField.getText() == null) ? "" : storeIdTextField.getText().replace("'", "''"));
                
                String storeIdInClause = storeIdCollectorButton.getSelectedKeysInClause();
                
                String storeClause = (storeIdInClause != null && storeIdInClause.length() != 0?
                						" AND "+storeIdInClause+
										(
												storetypeIdInClause != null && !storetypeIdInClause.isEmpty()
												||
												storetypeId != null && storetypeId.length() != 0
												?
										
												" AND STORE_ID IN (SELECT STORE_ID FROM STOREMAS WHERE "+
					                            (
					                            ("Y".equals(crossorgtrnSetting)?
					                                    "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
					                                    :
					                                    "ORG_ID = '" + orgId+"'")
					                            )+ 
					                            
					                            (
					                        		(storetypeIdInClause != null && !storetypeIdInClause.isEmpty() )?
					                        		" AND "+storetypeIdInClause
						                            :
						                            " AND STORETYPE_ID = '" + storetypeId+"'"
					                            )
					                            +")":"")
                						:
	                									((storeId1 != null && !"".equals(storeId1))?
	                									
	                                                      " AND STORE_ID LIKE '" + storeId1+"'"+
	                                                              (
		                                                      (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ||
		                                                      		storetypeId != null && storetypeId.length() != 0)?
		                                                      		" AND STORE_ID IN (SELECT STORE_ID FROM STOREMAS WHERE "+
		                                                      ("Y".equals(crossorgtrnSetting)?
		                                                    		  "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
		                                                              :
		                                                              "ORG_ID = '" + orgId+"'")
		                                                      + 
		                                                      
		                                                      (
				                                               		(storetypeIdInClause != null && !storetypeIdInClause.isEmpty() )?
				                                               		" AND "+storetypeIdInClause
				                                               			:
				                                               			" AND STORETYPE_ID = '" + storetypeId+"'"
				                                              )+")"
	                                                      
				                                              :
				                                              ""
	                                                      )
                                                      :
                                                      ""))
									+ 
									" AND STORE_ID IN (SELECT STORE_ID FROM STOREMAS WHERE "+                            
								    (
				                        ("Y".equals(crossorgtrnSetting)?
				                                "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
				                                :
				                                "ORG_ID = '" + orgId+"'")
				                     )+ 
				                     " AND STATUS_FLG = 'A' "+
				                     
                     (
                    		 (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() )?
                    				 " AND "+storetypeIdInClause
                                    :
                 		            (
		                 		     (storetypeId != null && storetypeId.length() != 0)?
		                 		    		" AND STORETYPE_ID = '" + storetypeId+"'"
		                 		    		:
		                 		    		""
                 		            ) 
                     )
									+")";
                
                
                String stkIdFilter = (getStkIdFilterClause() != null && getStkIdFilterClause().length() != 0)?
    					getStkIdFilterClause().replaceAll("LINE.", "")
    					:
    					"";
                
                
                String stkId1Clause = (stkIdTextField.getText() != null && !stkIdTextField.getText().equals(""))?
                		(
                	
                				(
                		         " AND STK_ID " + stkIdComboBox.getSelectedItem().toString() + " '" + stkIdTextField.getText().replace("'", "''") + "'"
                                )                			
                		)
                		:
                		"";
                
                String stkId2Clause = (stkId2TextField.getText() != null && !stkId2TextField.getText().equals(""))?
	            		(
	            				" AND STK_ID " + stkId2ComboBox.getSelectedItem().toString() + " '" + stkId2TextField.getText().replace("'", "''") + "'"
	            				
	            		)
	            		:
	            		"";
                
                String headStoreClause = "";
                String headStkClause = "";
                List<String> stores = new ArrayList<String>();
                List<String> stocks = new ArrayList<String>();
                for(int i = 0; i < epbTableModel.getRowCount(); i++){
                	
                	Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(i);
                	String storeId = columnToValueMapping.get("STORE_ID1").toString().replace("'", "''");
                	String stkId = columnToValueMapping.get("STK_ID").toString().replace("'", "''");
                	
                	if(!stores.contains(storeId)){
                		stores.add(storeId);
                		headStoreClause = (headStoreClause.length()==0)?"'"+storeId+"'":headStoreClause+",'"+storeId+"'";
                	}
                	
                	if(!stocks.contains(stkId)){
                		stocks.add(stkId);
                		headStkClause = (headStkClause.length()==0)?"'"+stkId+"'":headStkClause+",'"+stkId+"'";
                	}
                					
                }
                stores.clear();
                stocks.clear();
                
                headStoreClause = " AND STORE_ID IN (" + headStoreClause + ")";
                headStkClause = " AND STK_ID IN (" + headStkClause + ")";
                
                
                String sqlForStoresInfo =
                        "SELECT STK_QTY AS ONHAND_QTY,ATP_QTY,ATD_QTY,PO_QTY,PR_QTY,WO_QTY,TRN_QTY,RES_QTY,RESDO_QTY,LOCATE_QTY,BO_QTY,WS_RATIO,SELL_RATIO,FIRST_IN_DATE,FIRST_IN_QTY,LAST_IN_DATE,LAST_IN_QTY,TOTAL_IN_QTY,FIRST_SELL_DATE,FIRST_SELL_QTY,LAST_SELL_DATE,LAST_SELL_QTY,TOTAL_SELL_QTY,TOTAL_OTHERIN_QTY,TOTAL_OTHEROUT_QTY,ORG_ID,STORE_ID AS STORE_ID1,STK_ID,STKATTR1,STKATTR2,STKATTR3,STKATTR4,STKATTR5 FROM INV_STORE_ATTR WHERE " 
                        + (("Y".equals(crossorgtrnSetting)?"1=1 ":"ORG_ID = '" + orgId + "' ") )
                        + storeClause +                                                       
                        stkId1Clause +
                        stkId2Clause +
                        stkIdFilter +
                        headStoreClause +
                        headStkClause;
                System.out.println("sqlForStoresInfo: " + sqlForStoresInfo);
                storesInfoTableModel.query(sqlForStoresInfo);

            } catch (Throwable throwable) {
            	if (throwable instanceof InterruptedException) {
                    System.err.println(throwable);
                    return;
                }
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }

    }

    private final class Information2GetterThread extends Thread {

        @Override
        public void run() {
            try {

                EpbTableModel epbTableModel = (EpbTableModel) headStocksTable.getModel();
                if (epbTableModel.getRowCount() <= 0) {
                    return;
                }
                int modelIndex = getModelIndex(headStocksTable);
                InfoTableModel storesInfoTableModel = (InfoTableModel) invStoreAttrInfo2Table.getModel();
                storesInfoTableModel.cleanUp();
                String orgId = applicationHomeVariable.getHomeOrgId();

                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(modelIndex);
                String stkId = columnToValueMapping.get("STK_ID").toString();
                String stkattr1 = (columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString()) : "*";
                String stkattr2 = (columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString()) : "*";
                String stkattr3 = (columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString()) : "*";
                String stkattr4 = (columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString()) : "*";
                String stkattr5 = (columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString()) : "*";

                String sqlForStoresInfo =
                        "SELECT STK_QTY AS ONHAND_QTY,ATP_QTY,ATD_QTY,PO_QTY,PR_QTY,WO_QTY,TRN_QTY,RES_QTY,RESDO_QTY,LOCATE_QTY,BO_QTY,WS_RATIO,SELL_RATIO,FIRST_IN_DATE,FIRST_IN_QTY,LAST_IN_DATE,LAST_IN_QTY,TOTAL_IN_QTY,FIRST_SELL_DATE,FIRST_SELL_QTY,LAST_SELL_DATE,LAST_SELL_QTY,TOTAL_SELL_QTY,TOTAL_OTHERIN_QTY,TOTAL_OTHEROUT_QTY,ORG_ID,STORE_ID AS STORE_ID2,STK_ID,STKATTR1,STKATTR2,STKATTR3,STKATTR4,STKATTR5 FROM INV_STORE_ATTR WHERE STK_ID = '" + stkId.replace("'", "''") + "' " +
                        "AND STKATTR1 = '" + stkattr1.replace("'", "''") + "' " +
                        "AND STKATTR2 = '" + stkattr2.replace("'", "''") + "' " +
                        "AND STKATTR3 = '" + stkattr3.replace("'", "''") + "' " +
                        "AND STKATTR4 = '" + stkattr4.replace("'", "''") + "' " +
                        "AND STKATTR5 = '" + stkattr5.replace("'", "''") + "' " +
	                    (("Y".equals(crossorgtrnSetting)?
	                    		"" :
	                    		"AND ORG_ID = '" + orgId + "' "));

                System.out.println("sqlForStoresInfo: " + sqlForStoresInfo);
                storesInfoTableModel.query(sqlForStoresInfo);

            } catch (Throwable throwable) {
            	if (throwable instanceof InterruptedException) {
                    System.err.println(throwable);
                    return;
                }
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }

    }
    

    public JTable assignStoresTable;
    public JTable headStocksTable;
    public JTable invStoreAttrInfo2Table;
    public JTable invStoreAttrInfoTable;
    public JComboBox stkId2ComboBox;
    public JTextField stkId2TextField;
    public JComboBox stkIdComboBox;
    public JTextField stkIdTextField;
    private GeneralCollectorButton storeIdCollectorButton;
    public JTextField storeIdTextField;
    private GeneralCollectorButton storetypeIdCollectorButton;
    public JTextField storetypeIdTextField;
    public JTextField totalTextField;
    
}
