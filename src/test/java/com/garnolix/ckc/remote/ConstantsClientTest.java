/*
 * Checks that getFiltersByTheaterId writes each id as CinemaId eq 'id', joins several with " or ",
 * leaves a single id alone and gives an empty string for no ids.
 */
package com.garnolix.ckc.remote;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ConstantsClientTest {

    @Test
    public void theaterFilterJoinsEachIdWithOr() {
        assertEquals("CinemaId eq '1' or CinemaId eq '22'",
                ConstantsClient.INSTANCE.getFiltersByTheaterId(Arrays.asList("1", "22")));
        assertEquals("CinemaId eq '7'", ConstantsClient.INSTANCE.getFiltersByTheaterId(Collections.singletonList("7")));
        assertEquals("", ConstantsClient.INSTANCE.getFiltersByTheaterId(Collections.emptyList()));
    }
}
