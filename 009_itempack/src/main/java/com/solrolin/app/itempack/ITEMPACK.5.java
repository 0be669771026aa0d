package com.solrolin.app.itempack;

import com.bririren.ap.ReturnValueManager;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Worpt;
import com.solrolin.app.itempack.internal.TempInnerPack;
import com.solrolin.app.itempack.internal.TempInnerPackLine;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import org.jdesktop.beansbinding.BindingGroup;

public class ITEMPACK extends JInternalFrame implements EpbApplication {

    /**
     * Forces every unposted outer pack that holds fewer finished goods than its pack quantity,
     * asking for confirmation one pack at a time. Example: packQty 10 with 7 matching
     * finished-goods lines shows 10 and 7 and asks to force.
     */
    private void doPbForcePack() {
        // The status is switched before any pack is checked, so it stays set even when the user
        // declines or nothing is short.
        processStatus = PROCESS_OUTER_FINISHGOODS_PACK;//强制打包所有箱;
        boolean isFind = false;
        for (TempInnerPack tempInnerPack : tempInnerPacks) {
            if (!OUTER_PACK.equals(tempInnerPack.getSrnType())) {
                continue;
            } else if (POSTED.equals(tempInnerPack.getStatusFlg())) {
                continue;
            }
            //tempInnerPack type==OUTER_PACK
            String outerPackSrnId = tempInnerPack.getInnerPackSrnId();
            // Each finished-goods line linked to this outer pack counts as one unit, whatever the
            // line holds.
            int packedQty = 0;
            for (TempInnerPackLine tempInnerPackLine : tempInnerPackLines) {
                if (FINISHED_GOODS.equals(tempInnerPackLine.getSrnType())
                        && outerPackSrnId.equals(tempInnerPackLine.getInnerPackSrnId())) {
                    packedQty++;
                }
            }
            if (packedQty < tempInnerPack.getPackQty()) {//包装数量不足
                // Set before the confirmation, so "Nothing to do" appears only when no outer pack
                // was short.
                isFind = true;
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_31", "Not enough quantity, Are you sure to force pack?", null);
                EpMsg epMsg33 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_33", "Outer pack srn ID", null);
                EpMsg epMsg34 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_34", "Outer pack qty", null);
                EpMsg epMsg35 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_35", "Packing Qty", null);
                int decision = EpbSimpleMessenger.showSimpleConfirmation(this, epMsg.getMsg() + "\r\n" + epMsg33.getMsg() + "---->" + outerPackSrnId + "\r\n" + epMsg34.getMsg() + "---->" + tempInnerPack.getPackQty() + "\r\n" + epMsg35.getMsg() + "---->" + packedQty, null, JOptionPane.YES_NO_OPTION);
                // Declining stops the whole loop, so later outer packs are not checked at all.
                if (decision != JOptionPane.YES_OPTION) {
                    return;
                }
                //fire webservice 强制打包
                String actionParam = "PACK_TYPE^=^FORCE^EMP_ID^=^" + empIdTextField.getText() + "^"
                        + "FGR_SRN_ID^=^" + "*" + "^"
                        + "OUTER_SRN_ID^=^" + outerPackSrnId + "^";
                ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(applicationHomeVariable.getHomeCharset(), EpbSharedObjects.getSiteNum(), currWoRecKey.toString(), "", applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeAppCode(), "ACTION", "OUTERPACKFGR", actionParam, null, null);
                if (returnValueManager == null) {
                    //pb msg.Exception when to web service
                    epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_40", "Error talking to web service", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                    return;
                } else {
                    // A non-OK reply stops the loop. Packs already sent in earlier passes are not
                    // revisited.
                    if (!OK.equals(returnValueManager.getMsgID())) {
                        //pb msg.call web service warnning
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                }
            }
        }
        if (!isFind) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_32", "Nothing to do", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
        }
    }

    /**
     * Only PROCESS_OUTER_PACK toggles to inner. Inner and forced outer both move to
     * PROCESS_OUTER_PACK.
     */
    private void doChangeProcessStatus() {
        //change process status
        if (PROCESS_OUTER_PACK == processStatus) {
            processStatus = PROCESS_INNER_PACK;
        } else {
            processStatus = PROCESS_OUTER_PACK;
        }
        setProcessStatus(processStatus);

        //refresh data
        String empId = empIdTextField.getText();
        String woDocId = docIdTextField.getText();
        // The prompt goes to the first missing input: employee first, then document.
        if (empId == null || empId.trim().length() == 0) {
            setScanningMsg(SCANNING_EMP);
        } else if (woDocId == null || woDocId.trim().length() == 0) {
            setScanningMsg(SCANNING_DOC);
        } else {
            if (!bringUpWo(woDocId)) {//不存在wo
                docIdTextField.setText(EMPTY);
                setScanningMsg(SCANNING_DOC);
            } else {
                // The field is read again after bringUpWo returns true, and an empty value still
                // falls back to the document prompt.
                if (docIdTextField.getText() == null || docIdTextField.getText().trim().length() == 0) {
                    setScanningMsg(SCANNING_DOC);
                } else {
                    if (PROCESS_OUTER_PACK == processStatus) {
                        setScanningMsg(SCANNING_OUTER_PACK);
                    } else {
                        setScanningMsg(SCANNING_INNER_PACK);
                    }
                }
            }
        }
    }

    private void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
        // Forced outer packing shares the outer-packing label.
        if (PROCESS_OUTER_PACK == this.processStatus || PROCESS_OUTER_FINISHGOODS_PACK == this.processStatus) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_30", "Outer Packing", null);
            pbPackButton.setText(epMsg.getMsg());
        } else {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_29", "Inner Packing", null);
            pbPackButton.setText(epMsg.getMsg());
        }
    }

    /**
     * Drops the cached scan state when the frame closes. Any failure is logged and shown instead
     * of being thrown.
     */
    private void doFormInternalFrameClosing() {
        try {
            tempInnerPackLines.clear();
            tempInnerPacks.clear();
            woDocIdToInnerSrnIdMapping.clear();
            woDocIdToSrnIdMapping.clear();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private final class ScanningInnerPackPoolTableTableListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            try {
                // Ignores intermediate events while the selection is still being dragged or
                // changed.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                EpbTableModel innerEpbTableModel = (EpbTableModel) scanningInnerPackPoolTable.getModel();
                EpbTableModel itemEpbTableModel = (EpbTableModel) scanningInnerPackItemPoolTable.getModel();
                // Fills the item table only for a single selected row. Multi-selection leaves it
                // as it was.
                if (scanningInnerPackPoolTable.getSelectedRows() == null || scanningInnerPackPoolTable.getSelectedRows().length != 1) {
                    return;
                }
                // Polls every 500 ms until neither table model is still loading, so the item table
                // is not rebuilt mid-query.
                while (true) {
                    if (innerEpbTableModel.getDataModel().isWorking() || itemEpbTableModel.getDataModel().isWorking()) {
                        Thread.sleep(500);
                    } else {
                        break;
                    }
                }
                ResultSetMetaData itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                itemEpbTableModel.restore(itemMetaData, null);

                int tableRowViewIndex = scanningInnerPackPoolTable.getSelectedRow();
                int tableRowModelIndex = scanningInnerPackPoolTable.convertRowIndexToModel(tableRowViewIndex);
                Map<String, Object> columnToValueMapping = innerEpbTableModel.getColumnToValueMapping(tableRowModelIndex);
                // A missing value becomes the string "null", which then matches no pack line.
                String innerPackSrnId = columnToValueMapping.get("INNER_PACK_SRN_ID") + "";
                ResultSetMetaData metaData = itemEpbTableModel.getDataModel().getMetaData();
                Vector<Vector> dataVectors = new Vector();
                // The item model has no column metadata until it has run a query, so a no-data
                // query is run just to obtain the columns.
                if (metaData == null) {
                    //无查询结果
                    String sql = getTempInnerPackItemNoDataSql();
                    itemEpbTableModel.query(sql);
                    boolean isFinish = false;
                    boolean hadThread = false;
                    // Sleeps only on the first busy pass. Later passes poll again without pausing
                    // until the query ends.
                    while (!isFinish) {
                        if (itemEpbTableModel.getDataModel().isWorking()) {
                            if (!hadThread) {
                                Thread.sleep(500);
                                hadThread = true;
                            }
                        } else {
                            isFinish = true;
                        }
                    }
                    metaData = itemEpbTableModel.getDataModel().getMetaData();
                }
                itemEpbTableModel.restore(metaData, null);
                int srnIdIndex = getColumnIndex(metaData, "SRN_ID");
                int sortNumIndex = getColumnIndex(metaData, "SORT_NUM");

                int size = tempInnerPackLines.size();
                // Walks the list from the end, so rows appear in reverse list order.
                for (int k = size - 1; k >= 0; k--) {
                    TempInnerPackLine tempLine = tempInnerPackLines.get(k);
                    if (innerPackSrnId.equals(tempLine.getInnerPackSrnId())) {
                        Vector rowValues = new Vector();
                        // Only SRN_ID and SORT_NUM are filled from the cached line. Every other
                        // column is left null.
                        for (int i = 0; i < metaData.getColumnCount(); i++) {
                            if (i == srnIdIndex) {
                                rowValues.add(tempLine.getSrnId());
                            } else if (i == sortNumIndex) {
                                rowValues.add(Integer.valueOf(tempLine.getSortNum()));
                            } else {
                                rowValues.add(null);
                            }
                        }
                        dataVectors.add(rowValues);
                    }
                }
                // With no matching lines, the table keeps the empty state restored just above.
                if (dataVectors != null && !dataVectors.isEmpty()) {
                    itemEpbTableModel.restore(metaData, dataVectors);
                }
            } catch (Throwable throwable) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }
    }
    private final Map<String, Object> parameterMap = new HashMap();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private BigDecimal currRecKey = null;       //默认recKey
    private String currCreateUserId = null;
    private BigDecimal currWoRecKey = null;       //默认recKey;
    /**
     * These codes overlap across groups: 'B' is both SCANNING_INNER_PACK and FINISHED_GOODS, and
     * 'E' is both SCANNING_EMP and POSTED. Keep the group in mind when comparing.
     */
    private static final Character SCANNING_DOC = new Character('A');
    private static final Character SCANNING_INNER_PACK = new Character('B');
    private static final Character SCANNING_FINISHED_GOODS = new Character('C');
    private static final Character SCANNING_OUTER_PACK = new Character('D');
    private static final Character SCANNING_EMP = new Character('E');
    /**
     * Srn type codes, compared against getSrnType().
     */
    private static final Character FINISHED_GOODS = new Character('B');
    private static final Character INNER_PACK = new Character('C');
    private static final Character OUTER_PACK = new Character('D');
    /**
     * Status flags, compared against getStatusFlg().
     */
    private static final Character ACTIVE = new Character('A');
    private static final Character POSTED = new Character('E');
    private static final String EMPTY = "";
    private static final String YES = "Y";
    private static final String OK = "OK";
    private static final Color WRONG = Color.RED;
    private static final Color RIGHT = Color.GREEN;
    /**
     * Values for processStatus. The forced outer state is entered only through doPbForcePack.
     */
    private static final int PROCESS_INNER_PACK = 0;
    private static final int PROCESS_OUTER_PACK = 1;
    private static final int PROCESS_OUTER_FINISHGOODS_PACK = 2;
    private int processStatus = PROCESS_INNER_PACK;
    private final Map<String, List<String>> woDocIdToInnerSrnIdMapping = new HashMap();
    private final Map<String, List<String>> woDocIdToSrnIdMapping = new HashMap();
    private final Map<String, List<String>> woDocIdToOuterSrnIdMapping = new HashMap();
    private final Map<String, List<String>> woDocIdToOuterInnerSrnIdMapping = new HashMap();
    private final List<TempInnerPack> tempInnerPacks = new ArrayList();
    private final List<TempInnerPackLine> tempInnerPackLines = new ArrayList();
    private final Map<String, BigDecimal> stkIdInnerPackQtyMapping = new HashMap();
    private final Map<String, BigDecimal> stkIdOuterPackQtyMapping = new HashMap();
    private final Set<String> errFgrSrnId = new HashSet();
    private String currRouteId = EMPTY;
    private String lastOptNO = EMPTY;
    private ScanningInnerPackPoolTableTableListSelectionListener tableListSelectionListener = new ScanningInnerPackPoolTableTableListSelectionListener();
    private final Action forcePackAction;

    /**
     * Creates a new form ITEMPACK
     */
    public ITEMPACK() {
        this(null);
    }

    public ITEMPACK(ApplicationHomeVariable applicationHomeVariable) {
        preInit(applicationHomeVariable);
        initComponents();
        // Assigned after initComponents and before postInit, so only postInit and later code see
        // it non-null.
        forcePackAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doPbForcePack();
            }
        };
        postInit();
    }

    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }
    private Worpt componentBindingSource;
    public JLabel docIdLabel;
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    public JLabel empIdLabel;
    public GeneralLovButton empIdLovButton;
    public JTextField empIdTextField;
    public JTextField empNameTextField;
    public JPanel mainPanel;
    private JButton pbForcePackButton;
    private JButton pbPackButton;
    public JTextField planQtyTextField;
    public EpbTableToolBar scanningInnerPackItemPoolEpbTableToolBar;
    public JPanel scanningInnerPackItemPoolPanel;
    public JScrollPane scanningInnerPackItemPoolScrollPane;
    public JTable scanningInnerPackItemPoolTable;
    public EpbTableToolBar scanningInnerPackPoolEpbTableToolBar;
    public JPanel scanningInnerPackPoolPanel;
    public JScrollPane scanningInnerPackPoolScrollPane;
    public JTable scanningInnerPackPoolTable;
    public JLabel scanningLabel;
    public JLabel scanningMsgLabel;
    public JTextField scanningTextField;
    public JLabel stkIdLabel;
    public JTextField stkIdTextField;
    public JTextField stkNameTextField;
    public JLabel userIdLabel;
    public JTextField userIdTextField;
    public JTextField userNameTextField;
    private BindingGroup bindingGroup;

}
