/*
 * Gives access to the eight greenDAO DAOs for one session. The constructor clones the config of
 * each DAO from the master's shared map and gives each clone its own identity scope. It then
 * builds each DAO on its clone with this session and registers the DAO under its entity class, so
 * the base session's generic methods can route by entity type. The getters return these fixed
 * instances.
 */
package com.dortator.model;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * One cloned config per DAO, so this session's identity cache stays apart from the master map
     * and from other sessions.
     */
    private final org.greenrobot.greendao.internal.DaoConfig adDialogDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig adFeatureDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig contactChangeDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig folderDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig fullScreenAdDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig hiddenChatDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig savedMessagesDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userStoryDaoConfig;

    /**
     * Each DAO is built once in the constructor and never replaced, so the getters always return
     * the same object.
     */
    private final AdDialogDao adDialogDao;
    private final AdFeatureDao adFeatureDao;
    private final ContactChangeDao contactChangeDao;
    private final FolderDao folderDao;
    private final FullScreenAdDao fullScreenAdDao;
    private final HiddenChatDao hiddenChatDao;
    private final SavedMessagesDao savedMessagesDao;
    private final UserStoryDao userStoryDao;

    public DaoSession(org.greenrobot.greendao.database.Database db,
                      org.greenrobot.greendao.identityscope.IdentityScopeType identityScopeType,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
                              daoConfigMap) {
        super(db);
        // If DaoMaster did not register AdDialogDao, get returns null and clone throws a
        // NullPointerException, so DaoMaster's registration list and this list must stay in step.
        adDialogDaoConfig = daoConfigMap.get(AdDialogDao.class).clone();
        // The scope must be set on the clone before the DAO is built, because the DAO takes its
        // identity scope from the config when it is constructed.
        adDialogDaoConfig.initIdentityScope(identityScopeType);
        adFeatureDaoConfig = daoConfigMap.get(AdFeatureDao.class).clone();
        adFeatureDaoConfig.initIdentityScope(identityScopeType);
        contactChangeDaoConfig = daoConfigMap.get(ContactChangeDao.class).clone();
        contactChangeDaoConfig.initIdentityScope(identityScopeType);
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(identityScopeType);
        fullScreenAdDaoConfig = daoConfigMap.get(FullScreenAdDao.class).clone();
        fullScreenAdDaoConfig.initIdentityScope(identityScopeType);
        hiddenChatDaoConfig = daoConfigMap.get(HiddenChatDao.class).clone();
        hiddenChatDaoConfig.initIdentityScope(identityScopeType);
        savedMessagesDaoConfig = daoConfigMap.get(SavedMessagesDao.class).clone();
        savedMessagesDaoConfig.initIdentityScope(identityScopeType);
        userStoryDaoConfig = daoConfigMap.get(UserStoryDao.class).clone();
        userStoryDaoConfig.initIdentityScope(identityScopeType);
        // Each DAO gets this session, so it keeps a reference to the session that owns it.
        adDialogDao = new AdDialogDao(adDialogDaoConfig, this);
        adFeatureDao = new AdFeatureDao(adFeatureDaoConfig, this);
        contactChangeDao = new ContactChangeDao(contactChangeDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        fullScreenAdDao = new FullScreenAdDao(fullScreenAdDaoConfig, this);
        hiddenChatDao = new HiddenChatDao(hiddenChatDaoConfig, this);
        savedMessagesDao = new SavedMessagesDao(savedMessagesDaoConfig, this);
        userStoryDao = new UserStoryDao(userStoryDaoConfig, this);
        // These mappings let the session's generic calls such as insert(entity) find the right
        // DAO. Entity and DAO names differ: for example, LongIdHolder goes through HiddenChatDao
        // and ChatEntry through ContactChangeDao.
        registerDao(NativeAd2.class, adDialogDao);
        registerDao(FeatureItem.class, adFeatureDao);
        registerDao(ChatEntry.class, contactChangeDao);
        registerDao(Folder.class, folderDao);
        registerDao(FullscreenAd.class, fullScreenAdDao);
        registerDao(LongIdHolder.class, hiddenChatDao);
        registerDao(MessageIdentity.class, savedMessagesDao);
        registerDao(UserStory.class, userStoryDao);
    }
    
    public AdDialogDao getAdDialogDao() {
        return adDialogDao;
    }

    public AdFeatureDao getAdFeatureDao() {
        return adFeatureDao;
    }

    public ContactChangeDao getContactChangeDao() {
        return contactChangeDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public FullScreenAdDao getFullScreenAdDao() {
        return fullScreenAdDao;
    }

    public HiddenChatDao getHiddenChatDao() {
        return hiddenChatDao;
    }

    public SavedMessagesDao getSavedMessagesDao() {
        return savedMessagesDao;
    }

    public UserStoryDao getUserStoryDao() {
        return userStoryDao;
    }

}
