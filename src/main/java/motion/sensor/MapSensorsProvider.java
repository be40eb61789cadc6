/*
 * Supplies the sensor type ids that one motion type depends on.
 */
package motion.sensor;

import java.util.ArrayList;

public interface MapSensorsProvider {

    ArrayList getMapSensorList();
}
