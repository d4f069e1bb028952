package com.meltatra.jato.view;

/**
 * Base of the view beans, the root views of pages.
 */
public class ViewBeanBase extends ContainerViewBase implements ViewBean {

    /**
     * The request attribute under which the tags store the
     * CompleteRequestException of a display event that completed the response.
     */
    public static final String DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME =
        "jato.displayEventCompleted";

    public ViewBeanBase(String name) {
        super(null, name);
    }
}
