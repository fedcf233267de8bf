/*
 * Checks that Jackson reads the SMStext and sharePicURL keys into SocialShareTexts, keeps a
 * picture URL exactly as given, and leaves the values of absent keys null.
 */
package com.selteria.client.model.social;

import static org.junit.Assert.*;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class SocialShareTextsTest {

    @Test
    public void readsTheAnnotatedKeys() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        SocialShareTexts texts = mapper.readValue("{\"SMStext\":\"sms\",\"sharePicURL\":\"\"}", SocialShareTexts.class);
        assertEquals("sms", texts.getSmsText());
        assertNull(texts.getFbText());
        assertEquals("", texts.getSharePicUrl());
        assertNull(mapper.readValue("{}", SocialShareTexts.class).getSharePicUrl());
    }
}
