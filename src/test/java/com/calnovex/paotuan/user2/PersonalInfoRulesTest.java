package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.calnovex.paotuan.bean.ImVo;
import com.calnovex.paotuan.mvp.model.AlmightyBrotherModel;
import com.calnovex.paotuan.mvp.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Personal info, the OSS upload token and the IM token through the app's models against the backend stand-in. */
public class PersonalInfoRulesTest {
    private final UserModel users = new UserModel();
    private String uid;

    @Before
    public void start() throws Exception {
        uid = BackendUser.start("13800000011");
    }

    @After
    public void stop() {
        BackendUser.stop();
    }

    @Test
    public void theUploadAndImTokensAreIssuedForTheSignedInUser() {
        // The OSS answer carries its token at the top level rather than inside getData() as the
        // other answers do.
        assertNotNull(new AlmightyBrotherModel().getOss().blockingFirst().getSecurityToken());
        ImVo vo = new ImVo();
        vo.setUserId(uid);
        assertNotEquals("", users.getImToken(vo).blockingFirst().getData());
    }
}
