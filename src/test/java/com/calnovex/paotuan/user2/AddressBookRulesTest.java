/*
 * Adds one address for a freshly signed-in user through AddressModel, reads it back from the list,
 * then deletes it and expects an empty list.
 */
package com.calnovex.paotuan.user2;

import static org.junit.Assert.assertEquals;

import com.calnovex.paotuan.bean.AddressPushBean;
import com.calnovex.paotuan.mvp.model.AddressModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The address book through AddressModel against the backend stand-in. */
public class AddressBookRulesTest {
    private final AddressModel model = new AddressModel();
    private String uid;

    @Before
    public void start() throws Exception {
        uid = BackendUser.start("13800000008");
    }

    @After
    public void stop() {
        BackendUser.stop();
    }

    private AddressPushBean address(String phone) {
        AddressPushBean a = new AddressPushBean();
        a.setAddress("学校东门");
        a.setName("张三");
        a.setPhone(phone);
        a.setSex(1);
        return a;
    }

    @Test
    public void anAddressIsAddedListedAndDeleted() {
        // addAddress answers with the new address's id as a string, while deleteAddress takes a
        // long, so the id goes through Long.parseLong, which throws if the id is not numeric.
        String id = model.addAddress(uid, address("13800000001")).blockingFirst().getData();
        assertEquals("学校东门", model.getAddressList(uid).blockingFirst().getData().get(0).getAddress());

        // Error code 0 counts as success here, and the list must then be empty because this user
        // had only the one address.
        assertEquals(0, model.deleteAddress(uid, Long.parseLong(id)).blockingFirst().getErrorCode());
        assertEquals(0, model.getAddressList(uid).blockingFirst().getData().size());
    }
}
