/*
 * parseData ignores its input; toString prints the inherited json object, or "null" when it is
 * unset.
 */
package unnamed;

import org.json.JSONObject;

public class JsonBean extends ServerConfig {
    ServerConfig outBean;

    @Override
    public void parseData(int key, JSONObject data) {

    }

    @Override
    public String toString() {
        if(json != null){
            return json.toString();
        }
        return "null";
    }
}
