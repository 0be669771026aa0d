/*
 * Provides a Swing internal frame for editing one workflow master record (WFMAS) as a chart of
 * start, end and leaf nodes with tasks and connecting lines, and for saving the chart back through
 * a web service. The host first calls setParameters with the record key; postSetParameters then
 * loads the WFMAS row, rebuilds every widget, fills the node palette from WFNODEGROUP and WFNODE,
 * redraws the saved layout through initExistWorkflow and loads the task catalogue. Pressing Save
 * checks the master out to get a timestamp and assigns keys to nodes that have none. It then sends
 * a batch of delete and insert records plus a master update, and on success stores the new
 * timestamp and reloads the chart. The fields wfMasRecKey, wfmas and workFlowChart carry the state
 * between these steps, so Save depends on a successful postSetParameters having run first.
 */
package com.solrolin.app.wfbuild.ui;

import com.bririren.ap.ColumnInfo;
import com.bririren.ap.ReturnValueManager;
import com.bririren.ap.TreeUploadData;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Wfmas;
import com.bririren.pst.entity.WfmasLine;
import com.bririren.pst.entity.WfmasNode;
import com.bririren.pst.entity.WfmasNodeTask;
import com.bririren.pst.entity.Wfnode;
import com.bririren.pst.entity.Wfnodegroup;
import com.bririren.pst.entity.Wftask;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwfp.elements.AbstractNode;
import com.solrolin.epbwfp.elements.CreateRectangleImage;
import com.solrolin.epbwfp.elements.Line;
import com.solrolin.epbwfp.elements.NodeEnd;
import com.solrolin.epbwfp.elements.NodeGroup;
import com.solrolin.epbwfp.elements.NodeLeaf;
import com.solrolin.epbwfp.elements.NodeStart;
import com.solrolin.epbwfp.elements.Task;
import com.solrolin.epbwfp.elements.TreeNodeWithImage;
import com.solrolin.epbwfp.ui.NodeListTree;
import com.solrolin.epbwfp.ui.WorkFlowChart;
import com.solrolin.epbwfp.ui.WorkFlowLines;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Implements the EpbApplication contract so a host can create the frame, hand it parameters and
 * home variables, and embed it as a view; getOutputs returns null, so the frame passes no outputs
 * back.
 */
public class WFBUILD extends JInternalFrame implements EpbApplication {

    /**
     * Key under which the host passes the WFMAS record key; preInit puts a null value under it, so
     * if no key is ever supplied, postSetParameters builds its query from the text "null".
     */
    public static final String PARAMETER_REC_KEY = "REC_KEY";
    /**
     * Default text for message MSG_ID_1; postSetParameters passes the same literal directly
     * instead of reading this constant.
     */
    public static final String MSG_ID_1 = "No data found";

    private static final String EMPTY = "";
    /**
     * Default written for a leaf node's auto flag and for a task's system flag when the stored
     * value is null.
     */
    private static final String NO = "N";

    /**
     * Record key of the loaded master, held as text. It is the parent key of every upload record
     * and the target of checkout and update, and initExistWorkflow converts it to BigDecimal, so
     * it must hold numeric text.
     */
    private String wfMasRecKey;
    /**
     * Sent as the NAME column of the master update on every save.
     */
    private String wfMasName;
    private String wfMasID;

    /**
     * The code returned here also becomes the home application code in preInit and is used to look
     * up messages in postSetParameters.
     */
    public String getAppCode() {
        return "WFBUILD";
    }

    /**
     * Copies the incoming map into the frame's own map and then runs a full load, so every call
     * rebuilds the widgets and reloads the record.
     */
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        postSetParameters();
    }

    /**
     * Copies into the existing final home variable instead of replacing it, so any reference
     * already handed out by getApplicationHomeVariable stays current.
     */
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    public Container getApplicationView() {
        return this;
    }

    public Map<String, Object> getOutputs() {
        return null;
    }

    /**
     * Builds the node palette: it reads the node groups visible to the current organisation (blank
     * or null ORG_ID, the organisation itself, or its master organisation) and adds each group's
     * WFNODE rows as tree entries. A group that ends up with no nodes is dropped; for example,
     * three groups where one has no nodes yield a tree with two groups. If the group query returns
     * null, the tree receives an empty list.
     */
    public void initNodeListTree() {
        ArrayList<NodeGroup> nodeGroups = new ArrayList<NodeGroup>();
        // The organisation id is bound twice, once for each placeholder: the direct ORG_ID match
        // and the EP_ORG subquery that finds the master organisation.
        List<Wfnodegroup> wfnodegroups = EpbApplicationUtility.getEntityBeanResultList(Wfnodegroup.class, "SELECT * FROM WFNODEGROUP WHERE ORG_ID = '' OR ORG_ID IS NULL OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? )", Arrays.asList(EpbSharedObjects.getOrgId(), EpbSharedObjects.getOrgId()));
        if (wfnodegroups != null) {
            for (int i = 0; i < wfnodegroups.size(); i++) {
                Wfnodegroup wfnodegroup = wfnodegroups.get(i);
                String wfnodegroupId = wfnodegroup.getWfnodegroupId();
                String wfnodegroupName = wfnodegroup.getName();
                NodeGroup nodeGroup = new NodeGroup();
                nodeGroup.setGroupCode(wfnodegroupId);
                nodeGroup.setGroupName(wfnodegroupName);

                // One extra query runs per group, filtered only by group id, so the organisation
                // filter applies to groups and not to individual nodes.
                List<Wfnode> wfnodes = EpbApplicationUtility.getEntityBeanResultList(Wfnode.class, "SELECT * FROM WFNODE WHERE WFNODEGROUP_ID = ? ", Arrays.asList(wfnodegroupId));
                if (wfnodes != null) {
                    for (int iTemp = 0; iTemp < wfnodes.size(); iTemp++) {
                        Wfnode wfNode = wfnodes.get(iTemp);
                        TreeNodeWithImage nodeTemp = new TreeNodeWithImage(wfNode.getNodeId(), wfNode.getName());
                        nodeGroup.addNode(nodeTemp);
                    }

                }

                // Empty groups are skipped so the palette shows only groups that have something to
                // drag.
                if (nodeGroup.getNodeList().size() > 0) {
                    nodeGroups.add(nodeGroup);
                }
            }
        }

        // The groups must be set before initNodeListTree is called, because the tree is built from
        // them at that point.
        nodeListTree.setNodeGroups(nodeGroups);
        nodeListTree.initNodeListTree();

    }

    /**
     * Loads every WFTASK row, with no organisation filter, into Task objects created with false as
     * the third argument; initExistWorkflow passes true for tasks already saved on a node. When
     * the query returns null, the chart's existing task list is left unchanged.
     */
    public void initTaskTree() {
        ArrayList<Task> tasks = new ArrayList<Task>();
        List<Wftask> wftasks = EpbApplicationUtility.getEntityBeanResultList(Wftask.class, "SELECT * FROM WFTASK", Collections.emptyList());
        if (wftasks != null) {
            for (int i = 0; i < wftasks.size(); i++) {
                Wftask wfTask = wftasks.get(i);
                Task task = new Task(wfTask.getTaskId(), wfTask.getName(), false);
                tasks.add(task);
            }
            workFlowChart.setTasks(tasks);
        }

    }

    /**
     * Delegates with a null home variable, which makes preInit build one from the shared session
     * values.
     */
    public WFBUILD() {
        this(null);
    }

    /**
     * Runs the steps in this order because postInit sets the frame title and must come after
     * initComponents, which sets the fixed title "WFBUILD".
     */
    public WFBUILD(ApplicationHomeVariable applicationHomeVariable) {
        preInit(applicationHomeVariable);
        initComponents();
        postInit();
    }

    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        // Without a supplied home variable, one is built from the shared session org, location,
        // charset and user; otherwise the supplied one is copied in and only its home app code is
        // overridden.
        if (applicationHomeVariable == null) {
            EpbApplicationUtility.initializeApplicationHomeVariable(this.applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), this.getAppCode());
        } else {
            EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
            this.applicationHomeVariable.setHomeAppCode(this.getAppCode());
        }
        // Seeds the map so the key is always present, even before the host calls setParameters.
        parameterMap.put(PARAMETER_REC_KEY, null);
    }

    private void postInit() {
        EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
    }

    /**
     * Swing entry point for the Save button; the body lives in doBtnSaveActionPerformed.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        doBtnSaveActionPerformed(evt);
    }

    /**
     * Saves the whole chart as one batch: it checks out the master, queues deletes for removed
     * nodes and their tasks, fills in missing node keys, and builds a master update plus full
     * insert lists for nodes, tasks, lines and node successors. It then sends everything in a
     * single consumeUpdateWorkFlow call. Every node and line currently on the chart is sent as an
     * insert record on each save, whether it was loaded or newly drawn.
     */
    private void doBtnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        ArrayList<NodeLeaf> nodeList = workFlowChart.getNodeLeafs();
        ArrayList<Line> lineList = workFlowChart.getLines();
        ArrayList<NodeLeaf> deleteNodes = new ArrayList<NodeLeaf>();
        ArrayList<Task> deleteTasks = new ArrayList<Task>();
        NodeStart nodeStart = workFlowChart.getNodeStart();
        NodeEnd nodeEnd = workFlowChart.getNodeEnd();
        // Set inside the task and line loops so the task, line and node-next batches are sent only
        // when they hold at least one row.
        Boolean bHaveTask = false;
        Boolean bHaveLine = false;
        // Counts the nodes that still need a record key, so the keys can be fetched in one
        // request.
        int iManyRecKey = 0;
        try {

            EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
            ReturnValueManager returnValueManager = new ReturnValueManager();

            String charSet = EpbSharedObjects.getCharset();
            String siteNum = EpbSharedObjects.getSiteNum();
            String userID = EpbSharedObjects.getUserId();
            String timeStamp = EMPTY;

            //-----checkout wf master-----
            returnValueManager = consumer.consumeCheckOut(charSet, EpbSharedObjects.getSiteNum(), userID, "WFMAS", wfMasRecKey, wfmas.getTimeStamp());

            if (!returnValueManager.getMsgID().equals("OK")) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            } else {
                timeStamp = returnValueManager.getTimestamp();
            }

            ArrayList<TreeUploadData> treeUploadDataList = new ArrayList<TreeUploadData>();

            // Deleted nodes are queued first, so their D records come before every insert in the
            // list. Each node record carries its own key as its only upload value and the master
            // as its parent. Each task on a deleted node gets its own D record whose parent is
            // that node's key.
            deleteNodes = workFlowChart.getDeleteNodeLeafs();
            for (NodeLeaf deleteNode : deleteNodes) {
                TreeUploadData treeUploadDataDeleteNode = new TreeUploadData();
                treeUploadDataDeleteNode.setOperationFlg("D");
                treeUploadDataDeleteNode.setRecKey(deleteNode.REC_KEY);
                treeUploadDataDeleteNode.setRefRecKey(wfMasRecKey);
                treeUploadDataDeleteNode.setTableName("WFMAS_NODE");
                treeUploadDataDeleteNode.getUploadData().add(deleteNode.REC_KEY);
                treeUploadDataList.add(treeUploadDataDeleteNode);

                deleteTasks = deleteNode.getTasks();
                for (Task task : deleteTasks) {
                    TreeUploadData treeUploadDataDeleteTask = new TreeUploadData();
                    treeUploadDataDeleteTask.setOperationFlg("D");
                    treeUploadDataDeleteTask.setRecKey(task.getRecKey());
                    treeUploadDataDeleteTask.setRefRecKey(deleteNode.REC_KEY);
                    treeUploadDataDeleteTask.setTableName("WFMAS_NODE_TASK");
                    treeUploadDataDeleteTask.getUploadData().add(task.getRecKey());
                    treeUploadDataList.add(treeUploadDataDeleteTask);
                }
            }
            //--获取manyrecKey----
            for (NodeLeaf nodeLeaf : nodeList) {
                if (nodeLeaf.REC_KEY == null || nodeLeaf.REC_KEY.equals(EMPTY)) {
                    iManyRecKey++;
                }
            }
            if (nodeStart.REC_KEY == null || nodeStart.REC_KEY.equals(EMPTY)) {
                iManyRecKey++;
            }
            if (nodeEnd.REC_KEY == null || nodeEnd.REC_KEY.equals(EMPTY)) {
                iManyRecKey++;
            }

            // Requests all the needed keys in a single web-service call; the count is sent as
            // text.
            ReturnValueManager consumeGetManyRecKey = consumer.consumeGetManyRecKey(charSet, String.valueOf(iManyRecKey));

            //旧RecKey仍为原来REC_KEY

            int iIndex = 0;
            // Hands out keys in the same order they were counted: leaves in list order, then
            // start, then end. With 4 keys, the two leaves get indexes 0 and 1, start gets 2 and
            // end gets 3. Keys are written onto the chart's node objects before any rows are
            // built, because node, task and line rows all read REC_KEY. If the save later fails,
            // the keys stay on the nodes, so a retry reuses them instead of requesting new ones.
            for (NodeLeaf nodeLeaf : nodeList) {
                if (nodeLeaf.REC_KEY == null || nodeLeaf.REC_KEY.equals(EMPTY)) {
                    nodeLeaf.REC_KEY = (String) (consumeGetManyRecKey.getManyRecKey().get(iIndex));
                    iIndex++;
                }
            }
            if (nodeStart.REC_KEY == null || nodeStart.REC_KEY.equals(EMPTY)) {
                nodeStart.REC_KEY = (String) (consumeGetManyRecKey.getManyRecKey().get(iIndex));
                iIndex++;
            }
            if (nodeEnd.REC_KEY == null || nodeEnd.REC_KEY.equals(EMPTY)) {
                nodeEnd.REC_KEY = (String) (consumeGetManyRecKey.getManyRecKey().get(iIndex));
                iIndex++;
            }

            //--变量定义--
            TreeUploadData treeUploadDataMas = new TreeUploadData();
            ArrayList<ColumnInfo> colInfos = new ArrayList<ColumnInfo>();
            // Columns are added straight to the list returned by getColInfo and never set back, so
            // the record relies on that list being the object's own; the task, node, line and
            // node-next batches follow the same pattern.
            colInfos = (ArrayList<ColumnInfo>) treeUploadDataMas.getColInfo();
            ColumnInfo colInfo = new ColumnInfo();
            colInfo.setColName("NAME");
            colInfo.setColType("C");
            colInfos.add(colInfo);
            colInfo = new ColumnInfo();
            colInfo.setColName("TIME_STAMP");
            colInfo.setColType("C");
            colInfos.add(colInfo);
            ArrayList<String> tempuploadData = (ArrayList<String>) treeUploadDataMas.getUploadData();
            tempuploadData.add(wfMasName);
            tempuploadData.add(timeStamp);
            treeUploadDataMas.setRecKey(wfMasRecKey);
            treeUploadDataMas.setTableName("WFMAS");
            treeUploadDataMas.setOperationFlg("U");

            /**
             * ************* wfmas_node_task *********************
             */
            TreeUploadData treeTaskUploadData = new TreeUploadData();
            ArrayList<ColumnInfo> colTaskColInfos = (ArrayList<ColumnInfo>) treeTaskUploadData.getColInfo();
            ArrayList<String> taskUploadDataList = (ArrayList<String>) treeTaskUploadData.getUploadData();

            // Both the record key and the parent key are the master key; the parent key is
            // assigned twice with the same value.
            treeTaskUploadData.setRecKey(wfMasRecKey);
            treeTaskUploadData.setRefRecKey(wfMasRecKey);
            treeTaskUploadData.setTableName("WFMAS_NODE_TASK");
            treeTaskUploadData.setOperationFlg("I");
            treeTaskUploadData.setRefRecKey(wfMasRecKey);

            ColumnInfo columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("MAS_REC_KEY");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("MAIN_REC_KEY");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("NODE_ID");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("TASK_ID");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("NAME");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("LEAD_TIME");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("LEAD_TIME_UOM");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("FUNC_ID");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("SYS_FLG");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("SYS_PROCEDURE");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("REMARK");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            columnTaskInfo = new ColumnInfo();
            columnTaskInfo.setColName("REC_KEY");
            columnTaskInfo.setColType("C");
            colTaskColInfos.add(columnTaskInfo);

            /**
             * ************* wfmas_node 包括了开始事件输出和流程结束输入的两个特殊普通节点Start，End*********************
             */
            TreeUploadData treeUploadDataNode = new TreeUploadData();
            ArrayList<ColumnInfo> colNodeColInfos = (ArrayList<ColumnInfo>) treeUploadDataNode.getColInfo();
            ArrayList<String> nodeUploadDataList = (ArrayList<String>) treeUploadDataNode.getUploadData();

            treeUploadDataNode.setRecKey(wfMasRecKey);
            treeUploadDataNode.setTableName("WFMAS_NODE");
            treeUploadDataNode.setOperationFlg("I");
            treeUploadDataNode.setRefRecKey(wfMasRecKey);

            ColumnInfo columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("MAS_REC_KEY");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("MAIN_REC_KEY");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("NODE_ID");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("NAME");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("NODE_TYPE");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("SYS_FLG");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("POS_X");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("POS_Y");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("REC_KEY");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("AUTO_FLG");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("NODE_AMT1");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("NODE_AMT2");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("TASK_NUM");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);
            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("LEAD_TIME");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("LEAD_TIME_UOM");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("FUNC_ID");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            columnNodeInfo = new ColumnInfo();
            columnNodeInfo.setColName("REMARK");
            columnNodeInfo.setColType("C");
            colNodeColInfos.add(columnNodeInfo);

            //Start Node
            nodeUploadDataList.add(wfMasRecKey); //mas_rec_key
            nodeUploadDataList.add(wfMasRecKey); //main_rec_key
            nodeUploadDataList.add("Start"); //node_id
            nodeUploadDataList.add("Start"); //name
            nodeUploadDataList.add("S"); //node_type
            nodeUploadDataList.add("Y"); //sys_flg
            nodeUploadDataList.add(String.valueOf(nodeStart.get_x())); //pos_x
            nodeUploadDataList.add(String.valueOf(nodeStart.get_y())); //pos_y
            nodeUploadDataList.add(nodeStart.REC_KEY);
            // Eight blanks fill the columns from AUTO_FLG to REMARK, keeping the row at 17 values
            // so later rows stay aligned with the columns.
            for (int i = 0; i < 8; i++) {
                nodeUploadDataList.add(EMPTY);
            }

            //End Node
            nodeUploadDataList.add(wfMasRecKey); //mas_rec_key
            nodeUploadDataList.add(wfMasRecKey); //main_rec_key
            nodeUploadDataList.add("End"); //node_id
            nodeUploadDataList.add("End"); //name
            nodeUploadDataList.add("E"); //node_type
            nodeUploadDataList.add("Y"); //sys_flg
            nodeUploadDataList.add(String.valueOf(nodeEnd.get_x())); //pos_x
            nodeUploadDataList.add(String.valueOf(nodeEnd.get_y())); //pos_y
            nodeUploadDataList.add(nodeEnd.REC_KEY);
            for (int i = 0; i < 8; i++) {
                nodeUploadDataList.add(EMPTY);
            }

            //middle Node
            for (NodeLeaf nodeLeaf : nodeList) {
                nodeUploadDataList.add(wfMasRecKey); //mas_rec_key
                nodeUploadDataList.add(wfMasRecKey); //main_rec_key
                nodeUploadDataList.add(nodeLeaf.getNodeCode()); //node_id
                nodeUploadDataList.add(nodeLeaf.getNodeName()); //name
                // One catalogue query runs per leaf, and the returned row is read without a null
                // check.
                Wfnode wfNode = (Wfnode) EpbApplicationUtility.getSingleEntityBeanResult(Wfnode.class, "SELECT * FROM WFNODE WHERE NODE_ID = ? ", Arrays.asList(nodeLeaf.getNodeCode()));
                nodeUploadDataList.add(String.valueOf(wfNode.getNodeType())); //node_type
                nodeUploadDataList.add(String.valueOf(wfNode.getSysFlg())); //sys_flg
                nodeUploadDataList.add(String.valueOf(nodeLeaf.get_x())); //pos_x
                nodeUploadDataList.add(String.valueOf(nodeLeaf.get_y())); //pos_y
                nodeUploadDataList.add(nodeLeaf.REC_KEY);
                // Null values fall back to defaults: auto flag becomes N, and each amount and the
                // task count become "0"; a null catalogue lead time becomes an empty string.
                nodeUploadDataList.add(nodeLeaf.getAutoFlg() == null ? NO : nodeLeaf.getAutoFlg());
                nodeUploadDataList.add((nodeLeaf.getNodeAmt1() == null ? 0 : nodeLeaf.getNodeAmt1()).toString());
                nodeUploadDataList.add((nodeLeaf.getNodeAmt2() == null ? 0 : nodeLeaf.getNodeAmt2()).toString());
                nodeUploadDataList.add(String.valueOf(nodeLeaf.getTaskNum() == null ? 0 : nodeLeaf.getTaskNum()));
                nodeUploadDataList.add(wfNode.getLeadTime() == null ? EMPTY : String.valueOf(wfNode.getLeadTime()));
                nodeUploadDataList.add(wfNode.getLeadTimeUom());
                nodeUploadDataList.add(wfNode.getFuncId());
                nodeUploadDataList.add(wfNode.getRemark());

                // Task rows are added to the task batch while the owning leaf's key is at hand,
                // because MAS_REC_KEY must be that key.
                ArrayList<Task> tasks = nodeLeaf.getTasks();
                for (Task task : tasks) {
                    bHaveTask = true;
                    taskUploadDataList.add(nodeLeaf.REC_KEY);
                    taskUploadDataList.add(wfMasRecKey);
                    taskUploadDataList.add(nodeLeaf.getNodeCode());
                    taskUploadDataList.add(task.getTaskCode());
                    taskUploadDataList.add(task.getTaskName());
                    // Lead time, unit, function id, system flag, procedure and remark come from
                    // the WFTASK catalogue row looked up by task code, and a null system flag
                    // becomes N.
                    Wftask wfTask = (Wftask) EpbApplicationUtility.getSingleEntityBeanResult(Wftask.class, "SELECT * FROM WFTASK WHERE TASK_ID = ? ", Arrays.asList(task.getTaskCode()));
                    taskUploadDataList.add(wfTask.getLeadTime() == null ? EMPTY : String.valueOf(wfTask.getLeadTime()));
                    taskUploadDataList.add(wfTask.getLeadTimeUom());
                    taskUploadDataList.add(wfTask.getFuncId());
                    taskUploadDataList.add(wfTask.getSysFlg() == null ? NO : wfTask.getSysFlg().toString());
                    taskUploadDataList.add(wfTask.getSysProcedure());
                    taskUploadDataList.add(wfTask.getRemark());
                    // Tasks loaded from WFMAS_NODE_TASK carry their stored key; this method
                    // requests no keys for tasks, only for nodes.
                    taskUploadDataList.add(task.getRecKey()); // rec_key
                }

            }

            /**
             * ************* wfmas_line *********************
             */
            TreeUploadData treeLineUploadData = new TreeUploadData();
            ArrayList<ColumnInfo> colLineColInfos = (ArrayList<ColumnInfo>) treeLineUploadData.getColInfo();
            ArrayList<String> lineUploadDataList = (ArrayList<String>) treeLineUploadData.getUploadData();

            treeLineUploadData.setRecKey(wfMasRecKey);
            treeLineUploadData.setTableName("WFMAS_LINE");
            treeLineUploadData.setOperationFlg("I");
            treeLineUploadData.setRefRecKey(wfMasRecKey);

            ColumnInfo columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("MAS_REC_KEY");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("MAIN_REC_KEY");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("BEGIN_REC_KEY");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("END_REC_KEY");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);
            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("LINE_TYPE");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("BEGIN_POSITION");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("END_POSITION");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            columnLineInfo = new ColumnInfo();
            columnLineInfo.setColName("REC_KEY");
            columnLineInfo.setColType("C");
            colLineColInfos.add(columnLineInfo);

            for (Line line : lineList) {
                bHaveLine = true;
                lineUploadDataList.add(wfMasRecKey); //mas_rec_key
                lineUploadDataList.add(wfMasRecKey); //main_rec_key
                AbstractNode beginNode = line.getBeginNode();
                lineUploadDataList.add(beginNode.REC_KEY); //begin_rec_key
                AbstractNode endNode = line.getEndNode();
                lineUploadDataList.add(endNode.REC_KEY); //end_rec_key
                String lineType = EMPTY;
                // Maps the chart's line type to a stored letter: YES becomes Y, NO becomes N and
                // any other text becomes O. initExistWorkflow reverses this, turning Y into YES, N
                // into NO and anything else into OTHER.
                if (line.getType().equals("YES")) {
                    lineType = "Y";
                } else if (line.getType().equals("NO")) {
                    lineType = "N";
                } else {
                    lineType = "O";
                }
                lineUploadDataList.add(lineType); //line_type
                lineUploadDataList.add(line.getBeginPosition()); //begin_position
                lineUploadDataList.add(line.getEndPosition()); //end_position
                // The line's REC_KEY value is always sent as null.
                lineUploadDataList.add(null);
            }
            /**
             * ************* wfmas_node_next *********************
             */
            TreeUploadData treeNodeNextUploadData = new TreeUploadData();
            ArrayList<ColumnInfo> colNodeNextColInfos = (ArrayList<ColumnInfo>) treeNodeNextUploadData.getColInfo();
            ArrayList<String> nodeNextUploadDataList = (ArrayList<String>) treeNodeNextUploadData.getUploadData();

            treeNodeNextUploadData.setRecKey(wfMasRecKey);
            treeNodeNextUploadData.setTableName("WFMAS_NODE_NEXT");
            treeNodeNextUploadData.setOperationFlg("I");
            treeNodeNextUploadData.setRefRecKey(wfMasRecKey);

            ColumnInfo columnNodeNextInfo = new ColumnInfo();
            columnNodeNextInfo.setColName("MAS_REC_KEY");
            columnNodeNextInfo.setColType("C");
            colNodeNextColInfos.add(columnNodeNextInfo);

            columnNodeNextInfo = new ColumnInfo();
            columnNodeNextInfo.setColName("MAIN_REC_KEY");
            columnNodeNextInfo.setColType("C");
            colNodeNextColInfos.add(columnNodeNextInfo);

            columnNodeNextInfo = new ColumnInfo();
            columnNodeNextInfo.setColName("FROM_REC_KEY");
            columnNodeNextInfo.setColType("C");
            colNodeNextColInfos.add(columnNodeNextInfo);

            columnNodeNextInfo = new ColumnInfo();
            columnNodeNextInfo.setColName("NEXT_REC_KEY");
            columnNodeNextInfo.setColType("C");
            colNodeNextColInfos.add(columnNodeNextInfo);

            columnNodeNextInfo = new ColumnInfo();
            columnNodeNextInfo.setColName("SWITCH_FLG");
            columnNodeNextInfo.setColType("C");
            colNodeNextColInfos.add(columnNodeNextInfo);

            columnNodeNextInfo = new ColumnInfo();
            columnNodeNextInfo.setColName("REC_KEY");
            columnNodeNextInfo.setColType("C");
            colNodeNextColInfos.add(columnNodeNextInfo);

            /**
             * wfmas_node_next *********************
             */
            for (Line line : lineList) {
                nodeNextUploadDataList.add(wfMasRecKey); //mas_rec_key
                nodeNextUploadDataList.add(wfMasRecKey); //main_rec_key
                AbstractNode beginNode = line.getBeginNode();
                nodeNextUploadDataList.add(beginNode.REC_KEY); //from_rec_key
                AbstractNode endNode = line.getEndNode();
                nodeNextUploadDataList.add(endNode.REC_KEY); //next_rec_key
                // The switch flag starts as Y, and only NO and OTHER change it; unlike the line
                // row, an unrecognised type is stored here as Y rather than O.
                String lineType = "Y";
                if (line.getType().equals("NO")) {
                    lineType = "N";
                }
                if (line.getType().equals("OTHER")) {
                    lineType = "O";
                }
                nodeNextUploadDataList.add(lineType); //switch_flg
                nodeNextUploadDataList.add(null);

            }
            // The list is sent in this order: deletes, master update, nodes, tasks if any, then
            // lines and node successors together only when at least one line exists.
            treeUploadDataList.add(treeUploadDataMas);
            treeUploadDataList.add(treeUploadDataNode);
            if (bHaveTask) {
                treeUploadDataList.add(treeTaskUploadData);
            }
            if (bHaveLine) {
                treeUploadDataList.add(treeLineUploadData);
                treeUploadDataList.add(treeNodeNextUploadData);
            }

            // The update uses the checkout timestamp. On success, the message id is shown, the new
            // timestamp is kept on wfmas for the next checkout, and the chart is reloaded from the
            // database with fresh node objects. On failure the formatted error is shown and wfmas
            // keeps its old timestamp.
            returnValueManager = consumer.consumeUpdateWorkFlow(charSet, siteNum, userID, wfMasRecKey, timeStamp, treeUploadDataList);
            if (!returnValueManager.getMsgID().equals("OK")) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            } else {
                EpbSimpleMessenger.showSimpleMessage(returnValueManager.getMsgID());
                wfmas.setTimeStamp(returnValueManager.getTimestamp());
                initExistWorkflow();
            }

        } catch (Exception ex) {
            // Any exception at any step, including failed catalogue lookups or key requests, is
            // logged at the global level and shown to the user; queued records are simply
            // discarded.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Swing entry point for the extend combo box; the body lives in doCboxExtendActionPerformed.
     */
    private void cboxExtendActionPerformed(java.awt.event.ActionEvent evt) {
        doCboxExtendActionPerformed(evt);
    }

    /**
     * Grows the chart's preferred size by half of its current actual size: index 0 widens it,
     * index 1 makes it taller. For example, a 600×400 chart becomes 900×400 or 600×600. Because
     * the growth is based on the current size, choosing an option again keeps enlarging the chart.
     */
    private void doCboxExtendActionPerformed(java.awt.event.ActionEvent evt) {
        int width = workFlowChart.getWidth();
        int height = workFlowChart.getHeight();
        if (cboxExtend.getSelectedIndex() == 0) {
            workFlowChart.setPreferredSize(new Dimension(width + width / 2, height));
        }
        if (cboxExtend.getSelectedIndex() == 1) {
            workFlowChart.setPreferredSize(new Dimension(width, height + height / 2));
        }

        // resize back and forth to force a relayout
        int iWidth = getWidth(), iHeight = getHeight();
        setSize(iWidth - 1, iHeight - 1);
        setSize(iWidth, iHeight);

    }

    /**
     * Swing entry point for the style combo box; the body lives in
     * doCboxShowStyleItemStateChanged.
     */
    private void cboxShowStyleItemStateChanged(java.awt.event.ItemEvent evt) {
        doCboxShowStyleItemStateChanged(evt);
    }

    /**
     * Only SELECTED events change the style: index 1 (the classic image added second in
     * postSetParameters) sets bShowStyle to true and any other index sets it to false. Deselect
     * events still reach the repaint, so a single change of selection repaints twice.
     */
    private void doCboxShowStyleItemStateChanged(java.awt.event.ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            if (cboxShowStyle.getSelectedIndex() == 1) {
                workFlowChart.bShowStyle = true;
            } else {
                workFlowChart.bShowStyle = false;
            }
        }
        workFlowChart.repaint();
    }

    /**
     * Loads the master row for the key held in the parameter map. If no row is found, it shows the
     * localised "No data found" message and returns, leaving the constructor's empty widgets in
     * place. Otherwise it stores the key, name and id, rebuilds all widgets, then fills the
     * palette, the saved chart and the task list in that order, and connects the tree to the chart
     * so that nodes chosen in the tree are added to the chart.
     */
    private void postSetParameters() {
        // The key is embedded directly in the SQL text, with single quotes doubled; if several
        // rows come back, only the first is used.
        List<Wfmas> wfmass = EpbApplicationUtility.getOnlineEnquiryResultList("SELECT * FROM WFMAS WHERE REC_KEY='" + String.valueOf(parameterMap.get(PARAMETER_REC_KEY)).replace("'", "''") + "'", Wfmas.class);
        wfmas = (wfmass == null || wfmass.isEmpty()) ? null : wfmass.get(0);
        if (wfmas == null) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_1", "No data found", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            return;
        }
        // Reads the key without a null check, and every later query and upload uses this text
        // form.
        wfMasRecKey = wfmas.getRecKey().toString();
        wfMasName = wfmas.getName();
        wfMasID = wfmas.getWfId();
        // Clears the components the constructor added, so the content pane holds only the new set
        // created by initComponents.
        getContentPane().removeAll();
        initComponents();
        initNodeListTree();
        initExistWorkflow();
        initTaskTree();
        // The listener is registered only after initExistWorkflow has filled the chart, and it is
        // attached to the chart object created by this call's initComponents.
        nodeListTree.addAddNodeLeafListener(workFlowChart);

        workFlowChart.setBNoLine(false);
        workFlowChart.setBOtherLine(false);
        workFlowChart.setBYesLine(false);

        // A vetoed maximise is ignored, and the frame keeps its current size.
        try {
            this.setMaximum(true);
        } catch (Exception ex) {
        }

        // Index 0 gets the rounded image and index 1 the classic image; selecting index 1 triggers
        // the item listener attached in initComponents, which turns bShowStyle on.
        CreateRectangleImage createRectImage = new CreateRectangleImage();
        cboxShowStyle.addItem(new ImageIcon(createRectImage.createMagicRectImage(null)));
        cboxShowStyle.addItem(new ImageIcon(createRectImage.createClassicRectImage()));
        cboxShowStyle.setSelectedIndex(1);

        // The order of these entries must match the index checks in doCboxExtendActionPerformed: 0
        // means right and 1 means down.
        cboxExtend.addItem("right extend");
        cboxExtend.addItem("down extend ");
        // The chart starts at the frame's preferred size (800×650, set in initComponents), and the
        // scroll pane is given the same size.
        workFlowChart.setPreferredSize(this.getPreferredSize());
        scrollPanel.setPreferredSize(workFlowChart.getPreferredSize());
        this.validate();
    }

    /**
     * Rebuilds the chart from the database for the current key; without a key it does nothing.
     * Start and end default to 40×40 nodes at (60,60) and (600,60), and those defaults are kept if
     * no Start or End row exists. Leaves come from the remaining WFMAS_NODE rows together with
     * their WFMAS_NODE_TASK rows, and lines are resolved to these node objects by REC_KEY. The
     * chart's nodes, lines and counts are then replaced as a whole.
     */
    public void initExistWorkflow() {
        if (wfMasRecKey == null) {
            return;
        }
        ArrayList<NodeLeaf> nodes = new ArrayList<NodeLeaf>();

        NodeStart nodeStart = new NodeStart();
        NodeEnd nodeEnd = new NodeEnd();
        nodeStart.set_x(60);
        nodeStart.set_y(60);
        nodeStart.set_w(40);
        nodeStart.set_h(40);
        nodeEnd.set_x(600);
        nodeEnd.set_y(60);
        nodeEnd.set_w(40);
        nodeEnd.set_h(40);
        Map<String, Object> parameterMapRecKey = new HashMap<String, Object>();
        parameterMapRecKey.put("REC_KEY", wfMasRecKey);
        // The document download must succeed before the tables are read; a false result returns
        // and leaves the chart as it was.
        Boolean bDownload = EpbApplicationUtility.downloadDocument(applicationHomeVariable, "WFMAS", parameterMapRecKey);
        if (!bDownload) {
            return;
        }

        //----set nodes------
        List wfmasNodelist = EpbApplicationUtility.getEntityBeanResultList(WfmasNode.class, "SELECT * FROM WFMAS_NODE WHERE MAIN_REC_KEY = ? ", Arrays.asList(new BigDecimal(wfMasRecKey)));
        if (wfmasNodelist != null && wfmasNodelist.size() > 0) {
            for (int i = 0; i < wfmasNodelist.size(); i++) {
                WfmasNode wfmasNode = (WfmasNode) wfmasNodelist.get(i);
                // Start and End rows are identified only by NODE_ID, matching the fixed ids
                // written on save; if there are duplicates, the last one read wins.
                if (wfmasNode.getNodeId().equals("Start")) {
                    nodeStart = new NodeStart();
                    nodeStart.set_x(wfmasNode.getPosX());
                    nodeStart.set_y(wfmasNode.getPosY());
                    nodeStart.set_w(40);
                    nodeStart.set_h(40);
                    nodeStart.REC_KEY = wfmasNode.getRecKey().toString();
                } else if (wfmasNode.getNodeId().equals("End")) {
                    nodeEnd = new NodeEnd();
                    nodeEnd.set_x(wfmasNode.getPosX());
                    nodeEnd.set_y(wfmasNode.getPosY());
                    nodeEnd.set_w(40);
                    nodeEnd.set_h(40);
                    nodeEnd.REC_KEY = wfmasNode.getRecKey().toString();
                } else {
                    NodeLeaf nodeLeaf = new NodeLeaf();
                    nodeLeaf.setNodeCode(wfmasNode.getNodeId());
                    nodeLeaf.setNodeName(wfmasNode.getName());

                    // A leaf with a null stored position is placed at 100 on that axis; start and
                    // end positions are passed through without this fallback.
                    nodeLeaf.set_x(wfmasNode.getPosX() == null ? 100 : wfmasNode.getPosX().intValue());
                    nodeLeaf.set_y(wfmasNode.getPosY() == null ? 100 : wfmasNode.getPosY().intValue());
                    nodeLeaf.setAutoFlg(wfmasNode.getAutoFlg().toString());
                    nodeLeaf.setFuncId(wfmasNode.getFuncId());
                    nodeLeaf.setNodeAmt1(wfmasNode.getNodeAmt1());
                    nodeLeaf.setNodeAmt2(wfmasNode.getNodeAmt2());
                    nodeLeaf.setTaskNum(wfmasNode.getTaskNum());

                    nodeLeaf.REC_KEY = wfmasNode.getRecKey().toString();

                    // A node's tasks are selected by both master key and node key, matching the
                    // MAIN_REC_KEY and MAS_REC_KEY values written on save.
                    List wfmasTasklist = EpbApplicationUtility.getEntityBeanResultList(WfmasNodeTask.class, "SELECT * FROM WFMAS_NODE_TASK WHERE MAIN_REC_KEY = ? AND MAS_REC_KEY = ? ", Arrays.asList(new BigDecimal(wfMasRecKey), wfmasNode.getRecKey()));
                    if (wfmasTasklist != null && wfmasTasklist.size() > 0) {
                        ArrayList<Task> tasks = new ArrayList<Task>();
                        for (int iTask = 0; iTask < wfmasTasklist.size(); iTask++) {
                            WfmasNodeTask wftask = (WfmasNodeTask) wfmasTasklist.get(iTask);
                            // Passing true marks the task as loaded from the saved workflow, while
                            // the palette tasks built in initTaskTree use false.
                            Task task = new Task(wftask.getTaskId(), wftask.getName(), true);
                            task.setRecKey(wftask.getRecKey().toString());
                            tasks.add(task);
                        }
                        nodeLeaf.setTasks(tasks);
                    }
                    nodes.add(nodeLeaf);
                }
            }
        }
        //----set lines------
        ArrayList<Line> lines = new ArrayList<Line>();

        List wfmasLinelist = EpbApplicationUtility.getEntityBeanResultList(WfmasLine.class, "SELECT * FROM WFMAS_LINE WHERE MAIN_REC_KEY = ? ", Arrays.asList(new BigDecimal(wfMasRecKey)));
        if (wfmasLinelist != null && wfmasLinelist.size() > 0) {
            for (int i = 0; i < wfmasLinelist.size(); i++) {
                WfmasLine wfmasLine = (WfmasLine) wfmasLinelist.get(i);
                Line line = new Line();
                // A fresh NodeLeaf is the fallback endpoint, so a line whose begin key matches
                // neither the start node nor any leaf is attached to a new node that is not in the
                // chart's list. The begin key is never compared with the end node, and the end key
                // is never compared with the start node.
                AbstractNode o1 = (AbstractNode) new NodeLeaf();
                if (wfmasLine.getBeginRecKey().toString().equals(nodeStart.REC_KEY)) {
                    o1 = nodeStart;
                } else {
                    // The whole list is scanned without stopping early, so if several leaves share
                    // a key, the last one wins.
                    for (NodeLeaf leaf : nodes) {
                        if (leaf.REC_KEY.equals(wfmasLine.getBeginRecKey().toString())) {
                            o1 = leaf;
                        }
                    }
                }
                line.setBeginNode(o1);
                line.setBeginPosition(wfmasLine.getBeginPosition());
                AbstractNode o2 = (AbstractNode) new NodeLeaf();
                if (wfmasLine.getEndRecKey().toString().equals(nodeEnd.REC_KEY)) {
                    o2 = nodeEnd;
                } else {
                    for (NodeLeaf leaf : nodes) {
                        if (leaf.REC_KEY.equals(wfmasLine.getEndRecKey().toString())) {
                            o2 = leaf;
                        }
                    }
                }
                line.setEndNode(o2);
                line.setEndPosition(wfmasLine.getEndPosition());
                String lineType = "YES";
                // The stored line type is compared with the boxed first character of each letter:
                // Y becomes YES, N becomes NO and anything else becomes OTHER.
                if (wfmasLine.getLineType().equals("Y".charAt(0))) {
                    lineType = "YES";
                } else if (wfmasLine.getLineType().equals("N".charAt(0))) {
                    lineType = "NO";
                } else {
                    lineType = "OTHER";
                }
                line.setType(lineType);
                lines.add(line);
            }
        }

        // The chart's state is replaced, and the counts are set from the list sizes so that both
        // agree with the lists just built.
        workFlowChart.setNodeStart(nodeStart);
        workFlowChart.setNodeEnd(nodeEnd);
        workFlowChart.setNodeLeafs(nodes);
        workFlowChart.setLeafCount(nodes.size());
        workFlowChart.setLines(lines);
        workFlowChart.setLineCount(lines.size());

        workFlowChart.repaint();

    }
    /**
     * Starts as an empty Wfmas and is replaced by the row loaded in postSetParameters, or by null
     * when no row is found. Its timestamp is used for checkout and is updated after each
     * successful save.
     */
    private Wfmas wfmas = new Wfmas();

    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }
    /**
     * Final, so copies from preInit and overWriteApplicationHomeVariable always go into this one
     * instance.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * The frame's own copy of the host parameters; PARAMETER_REC_KEY is the only key read here.
     */
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private JButton btnSave;
    private JComboBox cboxExtend;
    private JComboBox cboxShowSize;
    private JComboBox cboxShowStyle;
    private JPanel controlPanel;
    private JPanel mainPanel;
    private NodeListTree nodeListTree;
    private JScrollPane scrollPanel;
    private JPanel treePanel;
    private WorkFlowChart workFlowChart;
    private WorkFlowLines workFlowLines;

    /**
     * @return the wfMasRecKey
     */
    public String getWfMasRecKey() {
        return wfMasRecKey;
    }

    /**
     * @param wfMasRecKey the wfMasRecKey to set
     */
    public void setWfMasRecKey(String wfMasRecKey) {
        this.wfMasRecKey = wfMasRecKey;
    }

    /**
     * Creates every widget afresh, sets the frame's properties, wires the listeners and lays out a
     * control strip on top, with the node tree on the left and the scrolling chart on the right.
     * It runs from the constructor and again from postSetParameters, so fields refer to the newest
     * widgets after each load.
     */
    private void initComponents() {

        controlPanel = new JPanel();
        workFlowLines = new WorkFlowLines();
        cboxShowSize = new JComboBox<>();
        cboxShowStyle = new JComboBox<>();
        cboxExtend = new JComboBox<>();
        btnSave = new JButton();
        treePanel = new JPanel();
        nodeListTree = new NodeListTree();
        mainPanel = new JPanel();
        scrollPanel = new JScrollPane();
        workFlowChart = new WorkFlowChart();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("WFBUILD");
        setName("DEPT"); // NOI18N
        setPreferredSize(new Dimension(800, 650));

        workFlowLines.setBorder(null);
        workFlowLines.setMaximumSize(new Dimension(350, 25));
        workFlowLines.setMinimumSize(new Dimension(350, 25));
        workFlowLines.setPreferredSize(new Dimension(350, 23));

        // Zoom choices, with 100% preselected.
        cboxShowSize.setModel(new DefaultComboBoxModel<>(new String[]{"75%", "100%", "120%", "150%"}));
        cboxShowSize.setSelectedIndex(1);
        cboxShowSize.setMaximumSize(new Dimension(80, 23));
        cboxShowSize.setMinimumSize(new Dimension(80, 23));
        cboxShowSize.setPreferredSize(new Dimension(80, 23));

        cboxShowStyle.setMaximumSize(new Dimension(120, 23));
        cboxShowStyle.setMinimumSize(new Dimension(120, 23));
        cboxShowStyle.setPreferredSize(new Dimension(120, 23));
        // Anonymous listeners forward to the private handlers, which in turn delegate to the do…
        // methods.
        cboxShowStyle.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                WFBUILD.this.cboxShowStyleItemStateChanged(evt);
            }
        });

        cboxExtend.setMaximumSize(new Dimension(100, 23));
        cboxExtend.setMinimumSize(new Dimension(100, 23));
        cboxExtend.setPreferredSize(new Dimension(100, 23));
        cboxExtend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                WFBUILD.this.cboxExtendActionPerformed(evt);
            }
        });

        btnSave.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/wfbuild/ui/resources/save.gif"))); // NOI18N
        btnSave.setText("Save");
        btnSave.setHorizontalAlignment(SwingConstants.LEADING);
        btnSave.setMaximumSize(new Dimension(90, 23));
        btnSave.setMinimumSize(new Dimension(90, 23));
        btnSave.setPreferredSize(new Dimension(90, 23));
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                WFBUILD.this.btnSaveActionPerformed(evt);
            }
        });

        // The control widgets sit in one row with 2-pixel gaps; the trailing container gap
        // stretches, so extra width goes to the right-hand end.
        GroupLayout controlPanelLayout = new GroupLayout(controlPanel);
        controlPanel.setLayout(controlPanelLayout);
        controlPanelLayout.setHorizontalGroup(
                controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addComponent(workFlowLines, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboxShowSize, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(cboxShowStyle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(cboxExtend, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(103, Short.MAX_VALUE))
                );
        controlPanelLayout.setVerticalGroup(
                controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, controlPanelLayout.createSequentialGroup()
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(workFlowLines, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addComponent(cboxShowSize, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addComponent(cboxShowStyle, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addComponent(cboxExtend, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addComponent(btnSave, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
                );

        GroupLayout treePanelLayout = new GroupLayout(treePanel);
        treePanel.setLayout(treePanelLayout);
        // The tree panel is at least 194 wide and 597 tall and can grow with the frame.
        treePanelLayout.setHorizontalGroup(
                treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 194, Short.MAX_VALUE)
                .addGroup(treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nodeListTree, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE))
                );
        treePanelLayout.setVerticalGroup(
                treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 597, Short.MAX_VALUE)
                .addGroup(treePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nodeListTree, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE))
                );

        // The chart sits in the scroll pane's viewport, so changes to its preferred size set how
        // far it can scroll.
        scrollPanel.setViewportView(workFlowChart);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPanel, GroupLayout.DEFAULT_SIZE, 594, Short.MAX_VALUE)
                );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPanel, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                );

        // The controls span the full width above the tree and chart; the chart panel absorbs extra
        // width while the tree keeps its preferred width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(treePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
                .addComponent(controlPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(controlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(treePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                );

        // Sizes the frame to its preferred 800×650 layout.
        pack();
    }

}
