package com.melleno.account.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** A backup's DataPackage goes through the project's own Moshi adapters and comes back whole. */
public class DataPackageJsonTest {
    private final JsonAdapter<DataPackage> adapter = new Moshi.Builder().build().adapter(DataPackage.class);

    @Test
    public void dataPackageWithTagsAndAccountsRoundTrips() throws Exception {
        Tag work = new Tag("work", "u1", false, false, false, false, false, false);
        List<AccountItem> items = new ArrayList<>(Arrays.asList(new AccountItem("user", "ann"), new AccountItem("pass", "s3cret")));
        DynamicPassword otp = new DynamicPassword(1, "JBSWY3DPEHPK3PXP", "SHA1", 60, 8, "123456");
        Account mail = new Account("Mail", items, new ArrayList<>(Arrays.asList(work)), true, 42L, otp, "x");
        Account bank = new Account("Bank", new ArrayList<>(), new ArrayList<>(), false, 7L, null, "y");
        DataPackage pack = new DataPackage(3, Arrays.asList(work), Arrays.asList(mail, bank), 99L);

        String json = adapter.toJson(pack);
        assertFalse("transient fields stay out", json.contains("uuid") || json.contains("isPickerChecked") || json.contains("123456"));
        DataPackage back = adapter.fromJson(json);

        assertEquals(3, back.getVersion());
        assertEquals(99L, back.getLastEditTime());
        assertEquals("work", back.getTagList().get(0).getTagName());
        Account m = back.getAccountList().get(0);
        assertEquals("Mail", m.getName());
        assertEquals(Arrays.asList(new AccountItem("user", "ann"), new AccountItem("pass", "s3cret")), m.getAccountItemList());
        assertEquals("work", m.getTagList().get(0).getTagName());
        assertTrue(m.getFavorite());
        assertEquals(42L, m.getLastEditTime());
        assertEquals("JBSWY3DPEHPK3PXP", m.getDynamicPassword().getSecret());
        assertEquals(60L, m.getDynamicPassword().getPeriod());
        assertEquals(8, m.getDynamicPassword().getDigits());
        assertEquals("", m.getDynamicPassword().getCode());
        assertNull(back.getAccountList().get(1).getDynamicPassword());
    }

    @Test
    public void missingPropertiesTakeTheirDefaultsAndNullsAreRefused() throws Exception {
        DataPackage back = adapter.fromJson("{\"accountList\":[{\"name\":\"Solo\"}]}");
        assertEquals(1, back.getVersion());
        assertTrue(back.getTagList().isEmpty());
        Account solo = back.getAccountList().get(0);
        assertEquals("Solo", solo.getName());
        assertTrue(solo.getAccountItemList().isEmpty());
        assertFalse(solo.getFavorite());
        assertFalse(solo.getUuid().isEmpty());
        try {
            adapter.fromJson("{\"accountList\":[{\"name\":null}]}");
            throw new AssertionError("a null name was accepted");
        } catch (JsonDataException expected) {
            assertTrue(expected.getMessage().contains("name"));
        }
    }
}
