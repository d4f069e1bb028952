/*
 * Checks that the session-backed bean adapter model reads and writes through a bean fetched from
 * the current request's session by a SessionAttributeFactory, and that a factory without an
 * attribute name makes value access fail. Each test installs its request context through the
 * static RequestManager setter, and it is cleared after each test.
 */
package com.meltatra.jato.model.bean;

import static org.junit.Assert.*;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.object.Club;
import com.meltatra.jato.model.object.ObjectAdapterException;
import com.meltatra.jato.model.object.SessionAttributeFactory;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class HttpSessionBeanObjectAdapterModelTest {

    @After
    public void tearDown() {
        // Clearing the context keeps one test's mock request from reaching the next test.
        RequestManager.setRequestContext(null);
    }

    @Test
    public void readsBeanFromTheSession() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        Club club = Club.sample();
        request.getSession().setAttribute("club", club);
        RequestManager.setRequestContext(new RequestContext(request));

        SessionAttributeFactory factory = new SessionAttributeFactory();
        factory.setAttributeName("club");
        HttpSessionBeanObjectAdapterModel model = new HttpSessionBeanObjectAdapterModel();
        model.setObjectFactory(factory);

        // The path walks getMembers, the first entry and getName, so Club.sample gives "Ann".
        assertEquals("Ann", model.getValue("/members[0]/name"));
        assertSame(club, model.getObject());
        model.setValue("/members[0]/name", "Anna");
        assertEquals("Anna", ((Club.Person)club.getMembers().get(0)).getName());
    }

    @Test
    public void failsWithoutAttributeName() {
        RequestManager.setRequestContext(new RequestContext(new MockHttpServletRequest()));
        HttpSessionBeanObjectAdapterModel model = new HttpSessionBeanObjectAdapterModel();
        model.setObjectFactory(new SessionAttributeFactory());
        try {
            model.getValue("/members");
            fail();
        } catch (ObjectAdapterException expected) {
            // The missing attribute name must surface as a ModelControlException wrapped as the
            // cause of the adapter exception.
            assertTrue(expected.getCause() instanceof ModelControlException);
        }
    }
}
