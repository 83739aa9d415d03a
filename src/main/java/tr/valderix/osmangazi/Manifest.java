/*
 * Holds permission names as string constants that code can refer to.
 */
package tr.valderix.osmangazi;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="tr.valderix.osmangazi.gcm.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.vogella.android.locationapi.maps.permission.MAPS_RECEIVE";
    }
}
