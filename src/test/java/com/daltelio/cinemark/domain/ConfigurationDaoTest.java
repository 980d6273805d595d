/*
 * Checks that a settings response parsed by Gson and saved through the generated DAOs can be read
 * back, with its pictures, through a second session on the same database.
 */
package com.daltelio.cinemark.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.daltelio.cinemark.net.responses.ConfigurationsCinemark;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationDaoTest {

    /** Stores a setting with its pictures as ConfigurationsJob does and reads it back by name. */
    @Test
    public void settingWithPicturesRoundTrips() {
        ConfigurationsCinemark response = new Gson().fromJson("{\"settings\":[{\"name\":\"Banner-home\","
                + "\"value\":\"on\",\"data_type\":\"image\",\"image_type\":true,\"pictures\":["
                + "{\"title\":\"A\",\"picture_url\":\"http://img/a.png\"},{\"title\":\"B\",\"picture_url\":\"http://img/b.png\"}]}]}",
                ConfigurationsCinemark.class);
        // A dev session on the named database; the second session below opens the same database by
        // name.
        DaoSession session = DaoMaster.newDevSession(ApplicationProvider.getApplicationContext(), "settingscmk-db");
        for (Configuration configuration : response.getConfigurations()) {
            // insertOrReplace returns the row id. Each picture gets that id as its configuration
            // id before it is stored, which is what links it to its setting.
            long id = session.getConfigurationDao().insertOrReplace(configuration);
            for (Picture picture : configuration.getPictures()) {
                picture.setConfigurationId(id);
                session.getPictureDao().insertOrReplace(picture);
            }
        }

        // A fresh session, so the row is loaded from the database rather than handed back by the
        // first session.
        DaoSession fresh = DaoMaster.newDevSession(ApplicationProvider.getApplicationContext(), "settingscmk-db");
        Configuration stored = fresh.getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq("Banner-home")).unique();
        assertEquals("on", stored.getValue());
        assertTrue(stored.getImage_type());
        List<Picture> pictures = stored.getPictures();
        assertEquals(2, pictures.size());
        // Index 1 expects the pictures to come back in the order they were stored.
        assertEquals("http://img/b.png", pictures.get(1).getPicture_url());
    }
}
