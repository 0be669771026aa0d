/*
 * Lets a user edit one general-ledger detail row: it checks the UPDATE privilege, shows a modal
 * edit dialog, sends the changes to the server and then copies them back into the caller's bean.
 * update reads the selected bean's properties into a column-keyed map and uses that map to fill a
 * GldtlEditDialog. When the dialog closes without cancel, update builds a Gldtl entity from the
 * dialog's values. getSkippingFieldNames supplies every mapped column so that all but the edited
 * ones can be sent as a skip list with the entity. The local bean is changed only after the server
 * reports success, so a failed push leaves the row on screen as it was.
 */
package com.solrolin.app.gldtl;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Gldtl;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.persistence.Column;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A single-selection update action whose properties pair camel-case bean names with upper-case
 * column keys; the PROPERTY_ constants and the column keys used in update must stay in step.
 */
public class GldtlEditAction extends SingleSelectUpdateAction {

    /**
     * Steps run in a fixed order: guard checks, property read, dialog, skip-list build, remote
     * push, then the local bean write-back. Every early return leaves beanCopyToUpdate untouched.
     * The outer catch turns any Throwable into a log entry plus an exception dialog, so no error
     * reaches the caller.
     */
    @Override
    public void update(Object beanCopyToUpdate) { //Use beanCopyToUpdate to retrieve the current properties of the selected item
        try {
            // Runs with no selected row or no application context end quietly, with no message to
            // the user.
            if (beanCopyToUpdate == null) {
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            // The privilege lookup uses the current user, location and app code; without UPDATE
            // rights the user sees the bundle's no-privilege text, and neither the dialog nor the
            // push happens.
            boolean hasPrivilege = BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "UPDATE");
            if (!hasPrivilege) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRI_TO_EDIT"), (String) (GldtlEditAction.this.getValue("Name")), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Used only after a successful push, to turn the current time into midnight of the
            // same day by formatting and re-parsing it.
            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            BigDecimal recKey;
            Character blockFlg;
            String itemRef;
            String description;
            Date blockDate;
            String blockUserId;
            String blockReason;
            String timeStamp;
            String anaId1;
            String anaId2;
            String anaId3;
            String anaId4;
            String anaId5;
            String anaId6;
            String anaId7;
            String anaId8;
            String anaId9;
            String anaId10;
            String deptId;
            String projId;
            String csId;
            BigDecimal currSrcAmt;
            BigDecimal srcAmt;
            String payRef;
            String ref1;
            String ref2;
            String ref3;
            String ref4;
            String remark;
            // PropertyUtils returns the raw property values without conversion, so a bean whose
            // property types differ from these casts throws ClassCastException; that is caught
            // below like any lookup failure.
            try {
                recKey =
                        (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
                blockFlg =
                        (Character) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_BLOCK_FLG);
                itemRef =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ITEM_REF);
                description =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_DESCRIPTION);
                blockDate =
                        (Date) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_BLOCK_DATE);
                blockUserId =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_BLOCK_USER_ID);
                blockReason =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_BLOCK_REASON);
                timeStamp =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_TIME_STAMP);
                anaId1 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID1);
                anaId2 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID2);
                anaId3 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID3);
                anaId4 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID4);
                anaId5 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID5);
                anaId6 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID6);
                anaId7 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID7);
                anaId8 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID8);
                anaId9 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID9);
                anaId10 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ANA_ID10);
                deptId =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_DEPT_ID);
                projId =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PROJ_ID);
                csId =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_CS_ID);
                currSrcAmt =
                        (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_CURR_SRC_AMT);
                srcAmt =
                        (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_SRC_AMT);
                payRef =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_PAY_REF);
                ref1 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REF1);
                ref2 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REF2);
                ref3 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REF3);
                ref4 =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REF4);
                remark =
                        (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REMARK);
            } catch (Exception ex) {
                // A failed read is only logged; the user gets no dialog, and nothing is shown or
                // sent.
                LOG.error("error getting properties",
                        ex);
                return;
            }
            // Keys are upper-case column names, the same names used for the skip list below. The
            // dialog receives the original values through this map, TIME_STAMP included, although
            // TIME_STAMP is never written back.
            Map<String, Object> parameterMap = new HashMap<String, Object>();
            parameterMap.put("REC_KEY",
                    recKey);
            parameterMap.put("BLOCK_FLG",
                    blockFlg);
            parameterMap.put("ITEM_REF",
                    itemRef);
            parameterMap.put("BLOCK_REASON",
                    blockReason);
            parameterMap.put("BLOCK_USER_ID",
                    blockUserId);
            parameterMap.put("DESCRIPTION",
                    description);
            parameterMap.put("TIME_STAMP",
                    timeStamp);
            parameterMap.put("BLOCK_DATE",
                    blockDate);
            parameterMap.put("ANA_ID1",
                    anaId1);
            parameterMap.put("ANA_ID2",
                    anaId2);
            parameterMap.put("ANA_ID3",
                    anaId3);
            parameterMap.put("ANA_ID4",
                    anaId4);
            parameterMap.put("ANA_ID5",
                    anaId5);
            parameterMap.put("ANA_ID6",
                    anaId6);
            parameterMap.put("ANA_ID7",
                    anaId7);
            parameterMap.put("ANA_ID8",
                    anaId8);
            parameterMap.put("ANA_ID9",
                    anaId9);
            parameterMap.put("ANA_ID10",
                    anaId10);
            parameterMap.put("DEPT_ID",
                    deptId);
            parameterMap.put("PROJ_ID",
                    projId);
            parameterMap.put("CS_ID",
                    csId);
            parameterMap.put("CURR_SRC_AMT",
                    currSrcAmt);
            parameterMap.put("SRC_AMT",
                    srcAmt);
            parameterMap.put("PAY_REF",
                    payRef);
            parameterMap.put("REF1",
                    ref1);
            parameterMap.put("REF2",
                    ref2);
            parameterMap.put("REF3",
                    ref3);
            parameterMap.put("REF4",
                    ref4);
            parameterMap.put("REMARK",
                    remark);
            // The dialog panel is created before its window so the listeners below can capture it
            // as a final local.
            final GldtlEditDialog view = new GldtlEditDialog(applicationHome, parameterMap);
            // Once the dialog is disposed this listener lets the view release its resources, then
            // removes itself so it cannot run a second time.
            WindowListener windowListener = new WindowAdapter() {

                @Override
                public void windowClosed(WindowEvent e) {
                    view.cleanup();
                    e.getWindow().removeWindowListener(this);
                }
                };
            // A modal dialog with no owner: setVisible(true) below blocks this thread until the
            // dialog is hidden.
            JDialog dialog =
                    new JDialog((Frame) null,
                    null,
                    true);
            // The window manager's close button must not hide the dialog directly; the
            // windowClosing listener routes it through the view's cancel action instead, so
            // closing counts as a cancel.
            dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    // The event argument is null because no button fired; the cancel action is
                    // expected to set the cancelled state and hide the dialog, which ends the
                    // modal wait.
                    view.getCancelAction().actionPerformed(null);
                }
            });
            dialog.addWindowListener(windowListener);
            dialog.getContentPane().add(view);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            // Control stays here until the view hides the dialog, through either its OK or its
            // cancel path.
            dialog.setVisible(true);
            // The dialog is disposed once the call returns, which delivers the window-closed event.
            // The cleanup listener detaches itself after it has run.
            dialog.dispose();
            // Removing the dialog's child components after dispose detaches the view panel from
            // the discarded window.
            dialog.removeAll();
            // Checked only after the dialog is gone, so a cancelled edit never reaches the server
            // and the bean keeps its old values.
            if (view.isCancelled()) { //Action is cancelled
                return;
            }
            // Starts as every @Column name of the entity; each edited column removed below is
            // sent, and whatever is left is skipped by the push.
            Set<String> skippingFieldNames = getSkippingFieldNames();
            // The list of removals must match the setters used on the Gldtl entity below; a column
            // set there but not removed here would be skipped, and its new value would not be
            // saved. TIME_STAMP is not removed, so if it is a column it stays skipped.
            skippingFieldNames.remove("REC_KEY");
            skippingFieldNames.remove("BLOCK_FLG");
            skippingFieldNames.remove("ITEM_REF");
            skippingFieldNames.remove("BLOCK_REASON");
            skippingFieldNames.remove("BLOCK_USER_ID");
            skippingFieldNames.remove("DESCRIPTION");
            skippingFieldNames.remove("BLOCK_DATE");
            skippingFieldNames.remove("ANA_ID1");
            skippingFieldNames.remove("ANA_ID2");
            skippingFieldNames.remove("ANA_ID3");
            skippingFieldNames.remove("ANA_ID4");
            skippingFieldNames.remove("ANA_ID5");
            skippingFieldNames.remove("ANA_ID6");
            skippingFieldNames.remove("ANA_ID7");
            skippingFieldNames.remove("ANA_ID8");
            skippingFieldNames.remove("ANA_ID9");
            skippingFieldNames.remove("ANA_ID10");
            skippingFieldNames.remove("DEPT_ID");
            skippingFieldNames.remove("PROJ_ID");
            skippingFieldNames.remove("CS_ID");
            skippingFieldNames.remove("CURR_SRC_AMT");
            skippingFieldNames.remove("SRC_AMT");
            skippingFieldNames.remove("PAY_REF");
            skippingFieldNames.remove("REF1");
            skippingFieldNames.remove("REF2");
            skippingFieldNames.remove("REF3");
            skippingFieldNames.remove("REF4");
            skippingFieldNames.remove("REMARK");
            // Each remaining name gets the "GLDTL." prefix, for example a leftover TIME_STAMP
            // column becomes "GLDTL.TIME_STAMP". The array grows by one element per name, so an
            // empty set gives an empty array and nothing is skipped.
            String[] skippingArrays = new String[0];
            int i = 0;
            for (String fieldName : skippingFieldNames) {
                skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
                skippingArrays[skippingArrays.length - 1] = "GLDTL." + fieldName;
                i++;
            }
            // A fresh entity carrying only the record key and the edited columns; the other fields
            // stay at their defaults and are excluded through the skip list.
            Gldtl gldtl = new Gldtl();
            gldtl.setRecKey(recKey);
            gldtl.setBlockFlg(view.getBlockFlg());
            gldtl.setItemRef(view.getItemRef());
            gldtl.setBlockReason(view.getBlockReason());
            // The block user and block date are not taken from the dialog: the current user and
            // the current moment are written whatever block flag was chosen.
            gldtl.setBlockUserId(applicationHome.getUserId());
            gldtl.setBlockDate(new Date());
            gldtl.setDescription(view.getDescription());
            gldtl.setAnaId1(view.getAnaId1());
            gldtl.setAnaId2(view.getAnaId2());
            gldtl.setAnaId3(view.getAnaId3());
            gldtl.setAnaId4(view.getAnaId4());
            gldtl.setAnaId5(view.getAnaId5());
            gldtl.setAnaId6(view.getAnaId6());
            gldtl.setAnaId7(view.getAnaId7());
            gldtl.setAnaId8(view.getAnaId8());
            gldtl.setAnaId9(view.getAnaId9());
            gldtl.setAnaId10(view.getAnaId10());
            gldtl.setDeptId(view.getDeptId());
            gldtl.setProjId(view.getProjId());
            gldtl.setCsId(view.getCsId());
            gldtl.setCurrSrcAmt(view.getCurrSrcAmt());
            gldtl.setSrcAmt(view.getSrcAmt());
            gldtl.setPayRef(view.getPayRef());
            gldtl.setRef1(view.getRef1());
            gldtl.setRef2(view.getRef2());
            gldtl.setRef3(view.getRef3());
            gldtl.setRef4(view.getRef4());
            gldtl.setRemark(view.getRemark());
            boolean isPushSuccess;
            List<Object> arapdtls = new ArrayList<Object>();
            arapdtls.add(gldtl);
            // All twenty-eight edited columns go to the server in a single entity list, together
            // with the session's charset, app code, org, location and user.
            Properties properties =
                    EPBRemoteFunctionCall.customPushEntities(applicationHome.getCharset(),
                    applicationHome.getAppCode(),
                    applicationHome.getOrgId(),
                    applicationHome.getLocId(),
                    applicationHome.getUserId(),
                    arapdtls,
                    skippingArrays);
            // Success needs both an answer and a positive one; a missing reply and a refused push
            // are treated the same way.
            isPushSuccess =
                    EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);
            // On failure update returns before the write-back, so the on-screen bean keeps its old
            // values.
            if (!isPushSuccess) {
                return;
            }
            //Update the original bean properties
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_BLOCK_FLG,
                    view.getBlockFlg());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ITEM_REF,
                    view.getItemRef());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_BLOCK_REASON,
                    view.getBlockReason());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_BLOCK_USER_ID,
                    applicationHome.getUserId());
            // Only when the new flag equals 'Y' is the date reset, to the start of today, so a
            // time of 14:35 becomes 00:00 of the same day. Otherwise the date read before editing
            // is restored, and the server entity still carries the full current timestamp.
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_BLOCK_DATE,
                    YES.equals(view.getBlockFlg()) ? yyyyMMddSimpleDateFormat.parse(yyyyMMddSimpleDateFormat.format(new Date())) : blockDate);
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_DESCRIPTION,
                    view.getDescription());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID1,
                    view.getAnaId1());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID2,
                    view.getAnaId2());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID3,
                    view.getAnaId3());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID4,
                    view.getAnaId4());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID5,
                    view.getAnaId5());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID6,
                    view.getAnaId6());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID7,
                    view.getAnaId7());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID8,
                    view.getAnaId8());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID9,
                    view.getAnaId9());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_ANA_ID10,
                    view.getAnaId10());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_DEPT_ID,
                    view.getDeptId());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_PROJ_ID,
                    view.getProjId());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_CS_ID,
                    view.getCsId());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_CURR_SRC_AMT,
                    view.getCurrSrcAmt());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_SRC_AMT,
                    view.getSrcAmt());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_PAY_REF,
                    view.getPayRef());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_REF1,
                    view.getRef1());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_REF2,
                    view.getRef2());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_REF3,
                    view.getRef3());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_REF4,
                    view.getRef4());
            BeanUtils.setProperty(beanCopyToUpdate,
                    PROPERTY_REMARK,
                    view.getRemark());
            // Reached only after every property has been written back, so the success message
            // means both the server push and the local update finished.
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_SUCCEEDED"), (String) (GldtlEditAction.this.getValue("Name")), JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable throwable) {
            // Catches failures from the dialog, the push, the date parsing or BeanUtils, including
            // Errors; the exception messenger then shows the problem to the user.
            LOG.error("error editing",
                    throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private Set<String> getSkippingFieldNames() {
        Set<String> skippingFieldNames = new HashSet<String>();
        Field[] entityClassFields;
        try {
            // If reflection is refused the empty set is returned, so update sends an empty skip
            // array.
            entityClassFields = Gldtl.class.getDeclaredFields();
        } catch (SecurityException ex) {
            return skippingFieldNames;
        }
        for (Field field : entityClassFields) {
            Annotation fieldAnnotation = field.getAnnotation(Column.class);
            if (fieldAnnotation == null) {
                continue;
            }
            String columnName = ((Column) fieldAnnotation).name();
            // Upper-casing makes the names match the upper-case keys that update removes, whatever
            // case the annotation uses.
            skippingFieldNames.add(columnName.toUpperCase());
        }
        return skippingFieldNames;
    }

    /**
     * Called from the constructor after super() returns, by which time the instance field bundle
     * has been initialised and can supply the label.
     */
    private void postInit() { //Initialize the action
        // Set on the inherited field before the action is used; this class does not read it
        // itself.
        super.byPassRecordControl = true;
        putValue("Name", bundle.getString("ACTION_EDIT"));
        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the ImageIcon throws during construction.
        putValue("SmallIcon", new ImageIcon(this.getClass().getResource("/com/solrolin/app/gldtl/resource/edit16_2.png")));
    }

    /**
     * The view and block are kept by the superclass, which supplies the selected bean to update.
     */
    public GldtlEditAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
    private static final Log LOG = LogFactory.getLog(GldtlEditAction.class);
    /**
     * Bean property names read with PropertyUtils and written with BeanUtils; each must match a
     * property of the selected bean.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_BLOCK_FLG = "blockFlg";
    private static final String PROPERTY_ITEM_REF = "itemRef";
    private static final String PROPERTY_DESCRIPTION = "description";
    private static final String PROPERTY_BLOCK_REASON = "blockReason";
    private static final String PROPERTY_BLOCK_USER_ID = "blockUserId";
    private static final String PROPERTY_BLOCK_DATE = "blockDate";
    private static final String PROPERTY_TIME_STAMP = "timeStamp";
    private static final String PROPERTY_ANA_ID1 = "anaId1";
    private static final String PROPERTY_ANA_ID2 = "anaId2";
    private static final String PROPERTY_ANA_ID3 = "anaId3";
    private static final String PROPERTY_ANA_ID4 = "anaId4";
    private static final String PROPERTY_ANA_ID5 = "anaId5";
    private static final String PROPERTY_ANA_ID6 = "anaId6";
    private static final String PROPERTY_ANA_ID7 = "anaId7";
    private static final String PROPERTY_ANA_ID8 = "anaId8";
    private static final String PROPERTY_ANA_ID9 = "anaId9";
    private static final String PROPERTY_ANA_ID10 = "anaId10";
    private static final String PROPERTY_PROJ_ID = "projId";
    private static final String PROPERTY_DEPT_ID = "deptId";
    private static final String PROPERTY_CS_ID = "csId";
    private static final String PROPERTY_CURR_SRC_AMT = "currSrcAmt";
    private static final String PROPERTY_SRC_AMT = "srcAmt";
    private static final String PROPERTY_PAY_REF = "payRef";
    private static final String PROPERTY_REF1 = "ref1";
    private static final String PROPERTY_REF2 = "ref2";
    private static final String PROPERTY_REF3 = "ref3";
    private static final String PROPERTY_REF4 = "ref4";
    private static final String PROPERTY_REMARK = "remark";
    /**
     * Compared with equals against the dialog's flag, so any Character holding 'Y' matches, not
     * just this instance.
     */
    private static final Character YES = new Character('Y');
    /**
     * Loaded once per action instance through the framework's bundle control; it supplies the
     * action name and the privilege and success messages.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gldtl", BundleControl.getAppBundleControl());
}
