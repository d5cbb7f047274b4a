/*
 * Checks TypesettingPhotoConfig.calc, which fits copies of a photo spec onto a 1440 by 960 print
 * sheet. spec builds a 295 by 413 electronic size with the given printing size, and the other
 * photo tests share it.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvania.nauhte.iss.entity.IdPhoto;
import com.dalvania.nauhte.iss.entity.TypesettingPhotoConfig;

import org.junit.Test;

public class PhotoRulesTest extends AppTest {

    static IdPhoto spec(int printingWidth, int printingHeight) {
        IdPhoto photo = new IdPhoto();
        photo.setTitle("测试");
        photo.setElectronicWidth(295);
        photo.setElectronicHeight(413);
        photo.setPrintingWidth(printingWidth);
        photo.setPrintingHeight(printingHeight);
        return photo;
    }

    @Test
    public void printSheetLaysUprightSpecsInAGridAndTurnsTallOnesOnTheirSide() {
        // 25 by 35 fits upright as 4 columns by 2 rows, with each copy drawn at 236 by 331.
        TypesettingPhotoConfig oneInch = TypesettingPhotoConfig.calc(spec(25, 35), 1440, 960);
        assertFalse(oneInch.getNeedRotate());
        assertEquals(4, oneInch.getColumns());
        assertEquals(2, oneInch.getRows());
        assertEquals(236, oneInch.getDrawWidth());
        assertEquals(331, oneInch.getDrawHeight());

        // 35 by 120 is turned on its side. The draw width comes from the 120 side and the height
        // from the 35 side, both scaled by 1440/152, which gives (int) 1136.8 = 1136 and (int)
        // 331.6 = 331.
        TypesettingPhotoConfig tall = TypesettingPhotoConfig.calc(spec(35, 120), 1440, 960);
        assertTrue(tall.getNeedRotate());
        assertEquals(1, tall.getColumns());
        assertEquals(2, tall.getRows());
        assertEquals((int) (120 * 1440f / 152), tall.getDrawWidth());
        assertEquals((int) (35 * 1440f / 152), tall.getDrawHeight());
        // Non-negative start offsets mean the turned grid still fits on the sheet.
        assertTrue(tall.getStartX() >= 0 && tall.getStartY() >= 0);
    }
}
