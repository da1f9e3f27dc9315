/*
 * Holds static state that the download task writes and the activity reads.
 */
package foix.foix.Static;

import foix.foix.Entidades.Ciudad;

public final class Recursos {


    public static  final  String PAIS ="FR";
    public static  final  String CIUDAD ="Foix";


    public static String error ="";

    public static Ciudad ciudadObj = null;


}
