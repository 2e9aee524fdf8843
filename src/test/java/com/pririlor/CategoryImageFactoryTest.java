/*
 * Checks that calling each title-list getter of CategoryImageFactory more than once does not add
 * its titles again.
 */
package com.pririlor;

import static org.junit.Assert.assertEquals;

import com.pririlor.bean.TitleShowBean;
import com.pririlor.ui.CategoryImageFactory;

import org.junit.Test;

import java.util.ArrayList;

public class CategoryImageFactoryTest {

    @Test
    public void eachTitleListHoldsItsOwnTitlesOnce() {
        CategoryImageFactory factory = new CategoryImageFactory();
        ArrayList<TitleShowBean> body = factory.getBodyTitleList();
        factory.getTattooTitleList();
        factory.getBodyTitleList();

        // body is the list from the first call, so if a later getBodyTitleList call refilled that
        // same list, this count would exceed 7.
        assertEquals(7, body.size());
        assertEquals(8, factory.getTattooTitleList().size());
    }
}
