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
        assertEquals("aaa", texts.getSharePicUrl());
        assertEquals("dupa1234", mapper.readValue("{}", SocialShareTexts.class).getSharePicUrl());
    }
}
