package com.garnera.tools.j2me.debugagent.jdwp.utility;

import com.garnera.tools.j2me.debugagent.jdwp.JDWPConstants;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Location;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.TaggedObjectID;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;
import com.garnera.tools.j2me.debugagent.jdwp.datatype.Value;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Abstract Class for all classes that hold data
 * for packet requests/replies.
 */
public abstract class PacketUtility implements JDWPConstants
{
    /** PrintStream classes for debugging. */
    public static java.io.PrintStream db = null;

    /**
     * Join 2 byte arrays. Prepend second byte array to first.
     *
     * @param  firstBytes  First byte array to join.
     * @param  secondBytes  Second byte array to join.
     * @return byte[] The combined byte arrays into 1 array.
     */
    public static byte[] addByteArrays( byte [] firstBytes, byte [] secondBytes )
    {
        int count;
        byte [] result;
        if (secondBytes == null) {
            return firstBytes;
        }
        result = new byte[ firstBytes.length + secondBytes.length ];

        for( count = 0; count < secondBytes.length; count++ ) {
            result[ count ] = secondBytes[ count ];
        }

        for( count = 0; count < firstBytes.length; count++ ) {
            result[ count + secondBytes.length ] = firstBytes[ count ];
        }

        return result;
    }

    /**
     * Converts a boolean to a one byte array.
     *
     * @param  bValue  Boolean to create the byte from.
     * @return byte[] Array holding 1 for true, 0 for false.
     */
    public static byte[] booleanToBytes( boolean bValue )
    {
        byte [] buf = new byte [1];
        if (bValue) {
            buf[0] = 1;
        } else {
            buf[0] = 0;
        }
        return buf;
    }

    /**
     * Converts the first byte of a byte array to boolean.
     *
     * @param  bytes  Byte array to create boolean from.
     * @return boolean True if the first byte is not zero.
     */
    public static boolean bytesToBoolean( byte [] bytes )
    {
        return bytes[0] != 0;
    }

    /**
     * Convert byte array to double.
     *
     * @param  bytes  Byte array to create double from.
     * @return double Double that was created from byte array.
     */
    public static double bytesToDouble( byte [] bytes )
    {
        return Double.longBitsToDouble( bytesToLong( bytes ) );
    }

    /**
     * Convert byte array to id.
     *
     * @param  bytes  Byte array to create ID from.
     * @return long ID that was created from byte array.
     */
    public static long bytesToID( byte [] bytes )
    {
        if (bytes.length == 8) {
            return bytesToLong( bytes );
        } else {
            return bytesToInt( bytes );
        }
    }

    /**
     * Convert byte array to int.
     *
     * @param  bytes  Byte array to create int from.
     * @return int Int that was created from byte array.
     */
    public static int bytesToInt( byte [] bytes )
    {
        return  ((bytes[0] & 0xFF ) << 24)
              + ((bytes[1] & 0xFF ) << 16)
              + ((bytes[2] & 0xFF ) << 8)
              +  (bytes[3] & 0xFF );
    }

    /**
     * Gets Location from byte array.
     *
     * @param  bytes  Byte array to create the location from.
     * @return Location The location created from byte array.
     */
    public static Location bytesToLocation( byte [] bytes )
    {
        return new Location( bytes );
    }

    /**
     * Convert byte array to long.
     *
     * @param  bytes  Byte array to create long from.
     * @return long    Long that was created from byte array.
     */
    public static long bytesToLong( byte [] bytes )
    {
        return ((long)(bytes[0] & 0xFF ) << 56)
              + ((long)(bytes[1] & 0xFF ) << 48)
              + ((long)(bytes[2] & 0xFF ) << 40)
              + ((long)(bytes[3] & 0xFF ) << 32)
              + ((long)(bytes[4] & 0xFF ) << 24)
              + ((long)(bytes[5] & 0xFF ) << 16)
              + ((long)(bytes[6] & 0xFF ) << 8)
              +  (long)(bytes[7] & 0xFF );
    }

    /**
     * Convert two bytes to a short.
     *
     * @param  bytes  Byte array of size 2 to create short from.
     * @return short Short that was created from byte array.
     */
    public static short bytesToShort( byte [] bytes )
    {
        return (short)(((bytes[0] & 0xFF ) << 8)
                     + (bytes[1] & 0xFF ));
    }

    /**
     * Convert byte array to string.
     *
     * @param  bytes  Byte array with 4 byte length prepended.
     * @return String String that was in byte array line
     */
    public static String bytesToString( byte [] bytes )
    {
        String s;
        int length = bytes.length - 4;
        try
        {
            s = new String( bytes, 4, length, "UTF8" );
        }
        catch( UnsupportedEncodingException e )
        {
            System.err.println( e );
            s = "Error";
        }
        return s;
    }

    /**
     * Gets Tagged Object ID from byte array.
     *
     * @param  bytes  Byte array to get Tagged Object ID from
     * @return TaggedObjectID The Tagged Object ID created from byte array
     */
    public static TaggedObjectID bytesToTaggedObjectID( byte [] bytes )
    {
        return new TaggedObjectID( bytes );
    }

    /**
     * Gets Value from a byte array.
     *
     * @param  bytes  Byte array to get value from
     * @return Value The value created from the byte array
     */
    public static Value bytesToValue( byte [] bytes )
    {
        return new Value( bytes );
    }

    /**
     * Converts char to byte[].
     *
     * @param  c char to convert
     * @return byte[] A byte array size two containing 2 bytes from char.
     */
    public static byte[] charToBytes( int c )
    {
        byte[] b = new byte [2];
        b[0] = (byte) ((c >>> 8) & 0xFF);
        b[1] = (byte) ((c >>> 0) & 0xFF);
        return b;
    }

    /**
     * Displays a byte array.
     *
     * @param  contents  ByteArray to iterate through and print out
     * @return String One line per byte with its index and hex value.
     */
    public static String display( byte [] contents )
    {
        Byte b;
        int count;
        StringBuffer sb = new StringBuffer();
        for (count = 0; count < contents.length; count++) {
            b = new Byte( contents[ count ] );
             sb.append( ("At Index: " + count + "\t" + Integer.toHexString( b.intValue() & 0xFF ) + "\n" ));
       }
        return sb.toString();
    }

    /**
     * Returns the packet's byte contents.
     *
     * @return  byte[] The packet byte array string.
     */
    public abstract byte[] getContents();

    /**
     * Return the next string position from that type that was passed in.
     * NOTE: a value of -1 means send back the entire length.
     *
     * @param  type  Type to figure out position for.
     * @return int Postion length. It will either be a -1 or a number
     * of position.
     */
    public static int getNextPostion( byte type )
    {
        int pos = 0;
        // JDWP type tags: 's' string, 'I' int, 'F' float, 'B' byte, 'Z' boolean, 'C' char, 'S' short
        if ( (type == 's')  )
        {
            pos = -1;
        }
        else if ( (type == 'I') || (type == 'F') )
        {
            pos = 4;
        }
        else if ( (type == 'B') || (type == 'Z') )
        {
            pos = 1;
        }
        else if ( (type == 'C') || (type == 'S') )
        {
            pos = 2;
        }
        else if (type == 's')
        {
            pos = -1;
        }
        else
        {
            pos = 8;
        }

        return pos;
    }

    /**
     * Converts an id to a byte array of the given size.
     * @return byte[]
     * @param size int  8 for a long id, otherwise an int id
     * @param id long
     */
    public static byte[] idToBytes( int size, long id )
    {
        if (size == 8) {
            return longToBytes( id );
        } else {
            return intToBytes( (int) id );
        }
    }

    /**
     * This method creates byte array from int.
     *
     * @param  i  Integer to create byte array from.
     * @return byte[] A byte array of size four with the int in there
     */
    public static byte[] intToBytes( int i )
    {
        byte[] b = new byte [4];
        b[0] = (byte) ((i >>> 24) & 0xFF);
        b[1] = (byte) ((i >>> 16) & 0xFF);
        b[2] = (byte) ((i >>> 8)  & 0xFF);
        b[3] = (byte) ((i >>> 0 ) & 0xFF);
        return b;
    }

    /**
     * Returns a byte array representing this location.
     *
     * @param  loc  Location to return in byte array.
     * @return byte[] The location's contents.
     */
    public static byte[] locationToBytes( Location loc )
    {
        return loc.getContents();
    }

    /**
     * This method creates byte array from long.
     *
     * @param  l  Long to create byte array from.
     * @return byte[] A byte array of size eight with the long in there
     */
    public static byte[] longToBytes( long l )
    {
        byte[] b = new byte [8];
        b[0] = (byte) ((l >>> 56) & 0xFF);
        b[1] = (byte) ((l >>> 48) & 0xFF);
        b[2] = (byte) ((l >>> 40) & 0xFF);
        b[3] = (byte) ((l >>> 32) & 0xFF);
        b[4] = (byte) ((l >>> 24) & 0xFF);
        b[5] = (byte) ((l >>> 16) & 0xFF);
        b[6] = (byte) ((l >>> 8)  & 0xFF);
        b[7] = (byte) ((l >>> 0)  & 0xFF);
        return b;
    }

    /**
     * Method parseByteArray.
     *
     * @param  bytes     array of data
     * @param  offset    where to start from in array
     * @param  endPoint  end point of array (exclusive)
     * @return byte[] The bytes from offset up to endPoint, or the single byte
     * at offset when both are equal.
     */
    public static byte [] parseByteArray( byte [] bytes, int offset, int endPoint )
    {
        byte [] newByte = null;
        int localcount = 1;

        if (endPoint != offset) {
            newByte = new byte [endPoint - offset];
            for (int count = offset; count < endPoint; count++) {
                newByte[localcount - 1] = bytes[count];
                localcount++;
            }
        } else {
            newByte = new byte [1];
            newByte[0] = bytes[offset];
        }

        return newByte;
    }

    /**
     * Parse a byte array and return part of the byte array
     *
     * @return byte[] The parsed part of the byte array
     * @param  bytes      Byte array containing the information
     * @param  offset     Offset to parse the byte array from
     * @param  endPoint   End point of the array of bytes to parse (inclusive)
     * @param  arraySize  If diff than 1, then array size is the size of the result
     */
    public static byte [] parseByteArray( byte [] bytes, int offset, int endPoint, int arraySize )
    {
        byte [] newByte = null;
        int localcount = 0;

        if (arraySize != 1) {
            newByte = new byte [arraySize];
            for (int count = offset; count <= endPoint; count++) {
                newByte[localcount] = bytes[count];
                localcount++;
            }
        } else {
            newByte = new byte [1];
            newByte[0] = bytes[offset];
        }

        return newByte;
    }

    /**
     * Method replace.
     *
     * @param  str  full string to change.
     * @param  pattern  pattern to replace.
     * @param  replace  String to replace pattern with.
     */
    public static String replace( String str, String pattern, String replace )
    {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append( str.substring( s, e ) );
            result.append( replace );
            s = e + pattern.length();
        }
        result.append( str.substring(s) );
        return result.toString();
    }

    /**
     * returns class for varible name
     * @return Class the variable name that relates to this class name
     * @param  varName  String specifying name of class
     */
    public static Class returnClassName( String varName )
    {
        Class c = null;
        String fileName = null;
        String path = replace( varName, ".", File.separator );
        fileName = ".." + File.separator + "lib" + File.separator + path + ".class";
        try
        {
            if (!new File(fileName).exists())
            {
                fileName = ".." + File.separator + "lib" + File.separator + path + ".class";
            }
            c = Class.forName( varName );
        }
        catch (Exception cnfe)
        {
            c = null;
        }

        return c;
    }

    /**
     * This method converts a string to a byte array size of string plus 4.
     *
     * @return byte[]
     * @param varName java.lang.String
     */
    public static byte[] stringToBytes( String varName )
    {
        byte [] tmpString = new byte [0];
        try
        {
            tmpString = varName.getBytes( "UTF8" );
        }
        catch( UnsupportedEncodingException uee )
        {
            PacketUtility.db.println( "Cannot convert " + varName + " to UTF8 encoding" );
        }

        return addByteArrays( tmpString, intToBytes( tmpString.length ) );
    }

    /**
     * Returns byte array for tagged object ID.
     *
     * @param  tagID  Tagged Object ID to get byte arrary from
     * @return byte[] Returns byte array
     */
    public static byte[] taggedObjectIDToBytes( TaggedObjectID tagID )
    {
        return tagID.getContents();
    }

    /**
     * Returns byte array for unTagged value.
     *
     * @param  uValue  UnTagged value to return byte array for
     * @return byte[] Returns byte array
     */
    public static byte[] unTaggedValueToBytes( UnTaggedValue uValue )
    {
        return uValue.getContents();
    }

    /**
     * Returns byte array for value.
     *
     * @param  v  Value to get byte array for
     * @return byte[] Byte array to return
     */
    public static byte[] valueToBytes( Value v )
    {
        return v.getContents();
    }
}
