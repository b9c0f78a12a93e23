/*
 * Checks that DataPackage and the types it holds survive a trip through Moshi. A package with one
 * tag and two accounts is written to JSON, checked for the fields that must stay out, and read
 * back field by field. A second check reads minimal JSON to see which defaults fill missing
 * properties, and that an explicit null name is refused with JsonDataException.
 */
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
    /**
     * A plain Moshi builder with no added factories, so the adapter comes from what DataPackage
     * itself declares.
     */
    private final JsonAdapter<DataPackage> adapter = new Moshi.Builder().build().adapter(DataPackage.class);

    @Test
    public void dataPackageWithTagsAndAccountsRoundTrips() throws Exception {
        Tag work = new Tag("work", "u1", false, false, false, false, false, false);
        List<AccountItem> items = new ArrayList<>(Arrays.asList(new AccountItem("user", "ann"), new AccountItem("pass", "s3cret")));
        // The last argument is the current code; it must not be written out, and after reading it
        // comes back as the empty string.
        DynamicPassword otp = new DynamicPassword(1, "JBFHX9CSUMMI2IFV", "SHA1", 60, 8, "123456");
        Account mail = new Account("Mail", items, new ArrayList<>(Arrays.asList(work)), true, 42L, otp, "x");
        // The second account has no dynamic password, to check that null comes back as null.
        Account bank = new Account("Bank", new ArrayList<>(), new ArrayList<>(), false, 7L, null, "y");
        DataPackage pack = new DataPackage(3, Arrays.asList(work), Arrays.asList(mail, bank), 99L);

        String json = adapter.toJson(pack);
        // Any of these strings in the output would mean that uuid, the picker flag or the code was
        // written.
        assertFalse("transient fields stay out", json.contains("uuid") || json.contains("isPickerChecked") || json.contains("123456"));
        DataPackage back = adapter.fromJson(json);

        assertEquals(3, back.version);
        assertEquals(99L, back.lastEditTime);
        assertEquals("work", back.tagList.get(0).tagName);
        Account m = back.accountList.get(0);
        assertEquals("Mail", m.name);
        // This list comparison passes only if AccountItem compares by value.
        assertEquals(Arrays.asList(new AccountItem("user", "ann"), new AccountItem("pass", "s3cret")), m.accountItemList);
        assertEquals("work", m.tagList.get(0).tagName);
        assertTrue(m.favorite);
        assertEquals(42L, m.lastEditTime);
        assertEquals("JBFHX9CSUMMI2IFV", m.dynamicPassword.secret);
        assertEquals(60L, m.dynamicPassword.period);
        assertEquals(8, m.dynamicPassword.digits);
        assertEquals("", m.dynamicPassword.code);
        assertNull(back.accountList.get(1).dynamicPassword);
    }

    @Test
    public void missingPropertiesTakeTheirDefaultsAndNullsAreRefused() throws Exception {
        DataPackage back = adapter.fromJson("{\"accountList\":[{\"name\":\"Solo\"}]}");
        // With no version in the JSON, version defaults to 1 and tagList to an empty list.
        assertEquals(1, back.version);
        assertTrue(back.tagList.isEmpty());
        Account solo = back.accountList.get(0);
        assertEquals("Solo", solo.name);
        assertTrue(solo.accountItemList.isEmpty());
        assertFalse(solo.favorite);
        // uuid is absent from the JSON yet ends non-empty, so the type fills it when an account is
        // built.
        assertFalse(solo.uuid.isEmpty());
        // Reaching the AssertionError means the null was accepted; the expected exception's
        // message must name the field.
        try {
            adapter.fromJson("{\"accountList\":[{\"name\":null}]}");
            throw new AssertionError("a null name was accepted");
        } catch (JsonDataException expected) {
            assertTrue(expected.getMessage().contains("name"));
        }
    }
}
