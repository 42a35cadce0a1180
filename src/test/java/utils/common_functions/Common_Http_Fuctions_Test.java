/*
 * Checks the request parts built by Common_Http_Fuctions: the cart URL with its JSON-in-form body,
 * and the login form that reads credentials from shared preferences at call time.
 */
package utils.common_functions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Common_Http_Fuctions_Test {

    @Test
    public void cartRequestCarriesTheImeiAsAnEncodedJsonQuery() {
        Common_Http_Fuctions http = new Common_Http_Fuctions(RuntimeEnvironment.getApplication());
        String[] cart = http.getCart("356938035643809");
        // The first element is the endpoint; the second is a form body with a percent-encoded JSON
        // object holding the IMEI.
        assertEquals("http://shop-host.example/store/services/cartList.php", cart[0]);
        assertEquals("json=%7B%22imei%22%3A%22356938035643809%22%7D", cart[1]);
        // The login account comes from the settings, not from the build.
        assertEquals("x=login&user_name=&password=", http.writeParameters());
        Common_SharedPreference settings = new Common_SharedPreference(RuntimeEnvironment.getApplication());
        settings.setPreferences_string(Common_SharedPreference.keyLoginUserName, "user@login.example");
        settings.setPreferences_string(Common_SharedPreference.keyLoginPassword, "s&cret");
        // Credentials are read again on each call and percent-encoded, so the at sign becomes %40
        // and the ampersand %26.
        assertEquals("x=login&user_name=user%40login.example&password=s%26cret", http.writeParameters());
    }
}
