/*
 * For every resource type nested in R and every field in it, looks the field's int value up in the
 * packaged resources. The test then asserts that its type and entry name equal the nested class's
 * simple name and the field name. An id with no packaged resource makes the lookup throw
 * NotFoundException.
 */
package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void everyIdOfTheFirstRNamesItsPackagedResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// The fields are static, so getInt takes a null instance.
				int id = field.getInt(null);
				assertEquals(type.getSimpleName() + "/" + field.getName(),
						type.getSimpleName() + "/" + field.getName(),
						res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
			}
		}
	}
}
