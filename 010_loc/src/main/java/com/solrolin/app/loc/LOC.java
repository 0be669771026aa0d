/*
 * Assembles the location maintenance application: a master block over EpLoc with two optional
 * child blocks, for user-location and store-location links, wrapped in a Master and a view. The
 * constructor reads two app settings that decide which child blocks are attached and in what
 * order. It then builds the view from the app config and installs assign actions on each shown
 * child block. Each block gets its defaults applier, lookup lists, display transforms, validators
 * and form groups from a private factory method. The getters hand the home, view and blocks to the
 * framework, and close tears the view down.
 */
package com.solrolin.app.loc;

import com.bririren.beans.StoremasLocView;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.EpCity;
import com.bririren.pst.entity.EpCountry;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpPack;
import com.bririren.pst.entity.EpState;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.EpUserLoc;
import com.bririren.pst.entity.EpWeatherCity;
import com.bririren.pst.entity.Storemas;
import com.bririren.pst.entity.StoremasLoc;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.AssignAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LOC extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(LOC.class);
    /**
     * Supplies the form group captions used by all three factory methods.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("loc", BundleControl.getAppBundleControl());
    /**
     * Field initializers run before the constructor body, so the factory methods can already read
     * this home and the bundle.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            LOC.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block epLocBlock;
    private final Block epUserLocBlock;
    private final Block storemasLocBlock;
    private final Master master;
    private final View masterView;

    public LOC() {
        // Each setting is either "N", which hides that child block, or another value that serves
        // as the block's sort key when the child blocks are ordered.
        String dispUserLocSetting = BusinessUtility.getAppSetting(applicationHome, "DISPUSERLOC");
        String dispStoreLocSetting = BusinessUtility.getAppSetting(applicationHome, "DISPSTORELOC");

        // Both child blocks are built whether shown or not; getBlocks returns all three regardless
        // of the settings.
        epLocBlock = createEpLocBlock();
        storemasLocBlock = createStoremasLocBlock();
        epUserLocBlock = createEpUserLocBlock();
        Set<Block> allSubBlocks = new HashSet<>();
        if (!"N".equals(dispUserLocSetting)) {
            allSubBlocks.add(epUserLocBlock);
        }
        if (!"N".equals(dispStoreLocSetting)) {
            allSubBlocks.add(storemasLocBlock);
        }

        // Settings are map keys, so if both hold the same value the store block overwrites the
        // user block; for example, both set to "1" leaves only storemasLocBlock in the map.
        Map<String, Block> sortNoSettingToBlockMapping = new HashMap<>();
        if (!"N".equals(dispUserLocSetting)) {
            sortNoSettingToBlockMapping.put(dispUserLocSetting, epUserLocBlock);
        }
        if (!"N".equals(dispStoreLocSetting)) {
            sortNoSettingToBlockMapping.put(dispStoreLocSetting, storemasLocBlock);
        }
        List<Block> subBlockBySortSet = BusinessUtility.getSubBlockBySortSet(sortNoSettingToBlockMapping);
        for (Block block : subBlockBySortSet) {
            epLocBlock.addSubBlock(block);
        }
        // Adds any shown block the sorted list left out, such as the user block lost to a shared
        // sort key above, after the sorted ones and in HashSet order.
        for (Block block : allSubBlocks) {
            if (subBlockBySortSet.contains(block)) {
                continue;
            }
            epLocBlock.addSubBlock(block);
        }
        sortNoSettingToBlockMapping.clear();
        subBlockBySortSet.clear();
        allSubBlocks.clear();

        // The Master wraps epLocBlock after its child blocks are attached and carries
        // applicationHome as a value context.
        master = new Master(epLocBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());

        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // appConfig is loaded once and shared by the view builder and both assign actions.
        masterView = MasterViewBuilder.buildMasterView(master, appConfig);

        // These steps need masterView, so they must follow its construction; the same setting
        // checks as above keep components off child blocks that were not attached.
        if (!"N".equals(dispUserLocSetting)) {
            MasterViewBuilder.setDuplicateActionAvailable(masterView, epUserLocBlock, false);
            // Duplication is turned off for user links, and the assign action is given locId and
            // userId as its field lists and the USER lookup.
            MasterViewBuilder.installComponent(masterView, epUserLocBlock, new AssignAction(masterView, epLocBlock, appConfig, EpUserLoc.class, new String[]{"locId"}, new String[]{"userId"}, LOVBeanMarks.USER()));
        }
        if (!"N".equals(dispStoreLocSetting)) {
            MasterViewBuilder.setDuplicateActionAvailable(masterView, storemasLocBlock, false);
            // Same for store links, with storeId and orgId as the second field list and the
            // STOREMASORG lookup.
            MasterViewBuilder.installComponent(masterView, storemasLocBlock, new AssignAction(masterView, epLocBlock, appConfig, StoremasLoc.class, new String[]{"locId"}, new String[]{"storeId", "orgId"}, LOVBeanMarks.STOREMASORG()));
        }
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        // Includes both child blocks even when a setting hides one.
        return new Block[]{epLocBlock, epUserLocBlock, storemasLocBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when the view cleans up, or logs any Throwable and returns 1.
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    /**
     * Builds the master block: new rows get defaults through the application home, duplicated rows
     * pass through EpLocDuplicateResetter, and the transforms attach display names to the code
     * fields.
     */
    private Block createEpLocBlock() {
        Block block = new Block(EpLoc.class, EpLocDBT.class);
        block.setDefaultsApplier(new EpLocDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new EpLocDuplicateResetter());
        block.addTransformSupport(SystemConstantMarks.EpLoc_DefPb());
        block.addTransformSupport(SystemConstantMarks.EpLoc_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.EpLoc_Timezone());
        block.addTransformSupport(SystemConstantMarks._Daylight());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpCity_Name());
        block.addTransformSupport(PQMarks.EpState_Name());
        block.addTransformSupport(PQMarks.EpCountry_Name());
        block.addTransformSupport(PQMarks.EpPack_PackName());
        block.addTransformSupport(PQMarks.EpWeatherCity_WeatherCityName());
        // Both audit user fields share the USER lookup list.
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerLOVBean("cityId", LOVBeanMarks.CITY());
        block.registerLOVBean("stateId", LOVBeanMarks.STATE());
        block.registerLOVBean("countryId", LOVBeanMarks.COUNTRY());
        block.registerLOVBean("packId", LOVBeanMarks.PACK());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASLOC());
        block.registerLOVBean("weatherCityCode", LOVBeanMarks.WEATHERCITY());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        // Required fields first, then uniqueness of locId, then foreign-key checks against the
        // referenced entities.
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("statusFlg", 2));
        block.addValidator(new UniqueDatabaseValidator(EpLoc.class, new String[]{"locId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpCity.class, "cityId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpState.class, "stateId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpCountry.class, "countryId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpPack.class, "packId", 2));
        // storeId is checked together with locId against StoremasLocView, narrowed by an extra
        // clause derived from the home and the STOREMASLOC lookup.
        block.addValidator(new ForeignDatabaseValidator(
                StoremasLocView.class,
                new String[]{"locId", "storeId"},
                BusinessUtility.getValidatorAdditionalClause(
                        applicationHome,
                        LOVBeanMarks.STOREMASLOC()),
                2));
        // weatherCityCode is matched against EpWeatherCity's cityCode field rather than a
        // same-named one.
        block.addValidator(new ForeignDatabaseValidator(EpWeatherCity.class, "cityCode", "weatherCityCode", 2));
        block.addAutomator(AutomatorMarks.CityIdAutomator());
        block.addAutomator(AutomatorMarks.StateIdAutomator());
        // Captions come from the loc bundle; both child blocks reuse the first group.
        block.registerFormGroup("locGroup1", bundle.getString("LOC_GROUP_1"));
        block.registerFormGroup("locGroup2", bundle.getString("LOC_GROUP_2"));
        block.registerFormGroup("locGroup3", bundle.getString("LOC_GROUP_3"));
        return block;
    }

    /**
     * Builds the user-link child block: locId is read-only, each locId and userId pair must be
     * unique, and userId must exist in EpUser.
     */
    private Block createEpUserLocBlock() {
        Block block = new Block(EpUserLoc.class, EpUserLocDBT.class);
        block.setDefaultsApplier(new EpUserLocDefaultsApplier());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.addValidator(new NotNullValidator("userId", 2));
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new UniqueDatabaseValidator(EpUserLoc.class, new String[]{"locId", "userId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpUser.class, "userId", 2));
        block.registerReadOnlyFieldName("locId");
        block.registerFormGroup("locGroup1", bundle.getString("LOC_GROUP_1"));
        return block;
    }

    /**
     * Builds the store-link child block: locId and orgId are read-only, storeId uses the
     * STOREMASORG lookup plus a custom automator, and each locId and storeId pair must be unique.
     */
    private Block createStoremasLocBlock() {
        Block block = new Block(StoremasLoc.class, StoremasLocDBT.class);
        block.setDefaultsApplier(new StoremasLocDefaultsApplier());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASORG());
        block.addAutomator(new CustomizeStoreIdAutomator());
        block.addValidator(new NotNullValidator("storeId", 2));
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new UniqueDatabaseValidator(StoremasLoc.class, new String[]{"locId", "storeId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(Storemas.class, "storeId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("orgId");
        block.registerFormGroup("locGroup1", bundle.getString("LOC_GROUP_1"));
        return block;
    }
}
