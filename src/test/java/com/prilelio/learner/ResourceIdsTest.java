/*
 * Pins seven generated R.id values to the literal numbers that click bindings use, so a resource
 * change that renumbers them fails here; the last assertion also requires the app and framelibrary
 * R classes to agree on button_image.
 */
package com.prilelio.learner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The code binds seven clicks by number (@OnClick(2131296488) ...): the resources must keep those ids. */
public class ResourceIdsTest {

    @Test
    public void numericIdsOfTheCodeKeepTheirValues() {
        assertEquals(2131296488, R.id.button_image);
        assertEquals(2131296489, R.id.button_rich_do);
        assertEquals(2131296490, R.id.button_rich_undo);
        assertEquals(2131297432, R.id.rl_mine_info_black_list_btn);
        assertEquals(2131297441, R.id.rl_publish_works_lesson);
        assertEquals(2131297442, R.id.rl_publish_works_privacy);
        assertEquals(2131297443, R.id.rl_publish_works_relation_school);
        assertEquals(R.id.button_image, com.prilelio.learner.framelibrary.R.id.button_image);
    }
}
