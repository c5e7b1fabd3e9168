/*
 * Growable char buffer whose toString hands its array to a new String without copying. The
 * stringCreated flag records that sharing. Every method that writes into buffer first calls
 * createNewBuffer when the flag is set, so the String's chars never change. ensureCapacity and
 * setLength clear the flag whenever they move to a fresh array. Appends of non-char values turn
 * the value into a String and copy its window straight into buffer.
 */
package java.lang;

public final class
StringBuffer
{
//member variable
    protected char[] buffer;
    /**
     * Number of chars in use. Positions at or after count hold no content.
     */
    protected int count;
    /**
     * True while a String built by toString may share buffer.
     */
    protected boolean stringCreated = false;

    public StringBuffer(){
        this(16);
    }

    public StringBuffer(String str)
    {
        if (str==null){
            str="null";
        }

        count=str.length();
        // Copies the string's window and leaves 16 spare chars. A null argument yields the text
        // "null".
        buffer=new char[count+16];

        System.arraycopy(str.value, str.offset, buffer, 0, count);
    }
  
    public
    StringBuffer(final int length){
        if (length < 0) {
            throw new NegativeArraySizeException("buffer length is negative");
        }
        buffer=new char[length];
        count=0;
    }

    public
    StringBuffer append(final Object obj)
    {
        final String str = String.valueOf(obj);
        // Copies the converted string's window directly into buffer.
        return append(str.value, str.offset, str.count);
    }

    public synchronized StringBuffer
    append(final String str)
    {
        String buf = str == null ? "null" : str;
        // Grows only when the text would not fit. Growing already yields an unshared array and
        // clears the flag, so the sharing check follows it.
        if (count + buf.count  > buffer.length) {
            ensureCapacity(count + buf.count);
        }
        if (stringCreated) {
               createNewBuffer();
        }
        System.arraycopy(buf.value, buf.offset, buffer, count, buf.count);
        count += buf.count;
        return this;
    }

    public StringBuffer
    append(final boolean bool)
    {
        final String str = String.valueOf(bool);
        return append(str.value, str.offset, str.count);
    }

    public synchronized StringBuffer 
    append(final char ch)
    {
        if( count+1>buffer.length){
            ensureCapacity(count + 1);
        }
        if (stringCreated) {
            createNewBuffer();
        }
        buffer[count++]=ch;
        return this;
    }

    public StringBuffer
    append(final char str[])
    {
        return append(str, 0, str.length);
    }

    public synchronized StringBuffer
    append(final char str[],final int offset,final int len)
    {
        if(count+len>buffer.length){
            ensureCapacity(count + len);
        }
        if (stringCreated) {
            createNewBuffer();
        }
        System.arraycopy(str,offset,buffer,count,len);
        count+=len;
        return this;
    }

    public StringBuffer
    append(final int int1)
    {
        final String str = String.valueOf(int1);
        return append(str.value, str.offset, str.count);
    }

    public StringBuffer 
    append(final long lng)
    {
        final String str = String.valueOf(lng);
        return append(str.value, str.offset, str.count);
    }

    public int capacity()
    {
        return buffer.length;
    }

    public synchronized char charAt(final int index)
    {
        if( (index<0) || (index>=count)){
            throw new StringIndexOutOfBoundsException("invalid index");
        }
        return buffer[index];
    }

    public synchronized StringBuffer delete(final int start,final int end)
        throws StringIndexOutOfBoundsException
    {
        // An end beyond count is clipped. start must lie in 0..count and must not exceed end. When
        // start equals the clipped end, nothing is deleted and the copy is skipped.
        final int stop = end>count ? count : end;
        if(start<0 || start>count || start>end){
            throw new StringIndexOutOfBoundsException("invalid index");
        }
        if(start==stop){
            return this;
        }
        if (stringCreated) {
            createNewBuffer();
        }
        // Slides everything after stop left over the deleted range, copying through the end of the
        // array rather than only up to count.
        System.arraycopy(buffer,stop,buffer,start,buffer.length-stop);
        count=count-(stop-start);
        return this;
    }

    public synchronized StringBuffer deleteCharAt(final int index)
        throws StringIndexOutOfBoundsException
    {
        if(index<0 || index>=count){
            throw new StringIndexOutOfBoundsException("invalid index");
        }
        if (stringCreated) {
            createNewBuffer();
        }
        System.arraycopy(buffer,index+1,buffer,index,buffer.length-index-1);
        count--;
        return this;
    }

    public synchronized void
    ensureCapacity(final int minimumCapacity)
    {
        if (minimumCapacity>=0 && buffer.length<=minimumCapacity) {
            // The new capacity is double plus two, or the request if that is larger. Example: a
            // 16-char buffer asked for 30 becomes 34. The buffer also grows when its length equals
            // the request, and negative requests are ignored.
            int newCapacity = Math.max(buffer.length*2+2, minimumCapacity);
            final char[] value = this.buffer;
            buffer = new char[newCapacity];
            stringCreated = false;
            System.arraycopy(value, 0, buffer, 0, count);
        }
    }

    public synchronized void 
    getChars(final int srcBegin, final int srcEnd, final char dst[],
		    final int dstBegin)
    {
        if(srcBegin<0||dstBegin<0||srcBegin>srcEnd||srcEnd>count||
            dstBegin+srcEnd-srcBegin>dst.length){
                throw new StringIndexOutOfBoundsException("invalid index");
        }
        System.arraycopy(buffer,srcBegin,dst,dstBegin,srcEnd-srcBegin);
    }

    public synchronized StringBuffer
    insert(final int index, final Object obj)
    {
        return insert(index, String.valueOf(obj));
    }

    public synchronized StringBuffer 
    insert(final int offset, final String str)
    {
        final String buf = str == null ? "null" : str;
        if (offset<0 || offset>count) {
            throw new StringIndexOutOfBoundsException("invlaid offset");
        }
        // Grows first so the right shift below stays inside buffer.
        ensureCapacity(count + buf.length());
        if (stringCreated) {
            createNewBuffer();
        }
        // Moves the tail right by the inserted length, then writes the new text into the gap.
        System.arraycopy(buffer,offset,buffer,offset+buf.length(),count-offset);
        System.arraycopy(buf.value,buf.offset,buffer,offset,buf.length());
        count+=buf.length();
        return this;
    }

    public StringBuffer
    insert(final int index, final boolean bool)
    {
        return insert(index, String.valueOf(bool));
    }

    public synchronized StringBuffer
    insert(final int offset, final char ch)
    {
        if(offset<0|| offset>count){
            throw new StringIndexOutOfBoundsException("invalid offset");
        }
        ensureCapacity(count + 1);
        if (stringCreated) {
            createNewBuffer();
        }

        System.arraycopy(buffer,offset,buffer,offset+1,count-offset);        
        buffer[offset]=ch;
        count++;
        return this;
    }

    public synchronized StringBuffer
    insert(final int offset, final char str[])
    {
        if(offset<0|| offset>count){
            throw new StringIndexOutOfBoundsException("invalid offset");
        }
        ensureCapacity(count + str.length);
        if (stringCreated) {
            createNewBuffer();
        }
        System.arraycopy(buffer,offset,buffer,offset+str.length,count-offset);
        System.arraycopy(str,0,buffer,offset,str.length);
        count+=str.length;
        return this;
    }

    public StringBuffer 
    insert(final int index , final int int1)
    {
        return insert(index, String.valueOf(int1));
    }

    public StringBuffer
    insert(final int index, final long lng)
    {
        return insert(index, String.valueOf(lng));
    }

    public int length()
    {
        return count;
    }

    public synchronized StringBuffer 
    reverse()
    {
        if (stringCreated) {
            createNewBuffer();
        }
        final char[] oldvalue = buffer;
        final int size = count;
        // Swaps pairs from the middle outward. With count 5, it swaps 1 with 3 and 0 with 4, and
        // index 2 stays.
        for (int i=(size/2)-1 ; i>=0 ; --i) {
            final char ch = oldvalue[i];
            oldvalue[i] = oldvalue[size-i-1];
            oldvalue[size-i-1] = ch;
        }
        return this;
    }

    public synchronized void setCharAt(int index, char ch)
    {
        if(index<0||index>=count){
            throw new StringIndexOutOfBoundsException("invalid index");
        }
        if (stringCreated) {
            createNewBuffer();
        }
        buffer[index]=ch;

    }

    public synchronized void setLength(int newLength)
    {
        if (newLength < 0) {
            throw new StringIndexOutOfBoundsException("length is negative");
        }

        if (newLength > count) {
            
            // Growing past capacity allocates exactly newLength, without the doubling that
            // ensureCapacity uses.
            if (newLength>buffer.length) {
                    final char[] value = buffer;
                    buffer = new char[newLength];
                    stringCreated = false;
                    System.arraycopy(value, 0, buffer, 0, count);
            }

            if (stringCreated && (count < newLength)) {
                    createNewBuffer();
            }
            // New positions are filled with '\0'. Shrinking only lowers count and leaves the old
            // chars in the array.
            for (int i=count ; i<newLength ; ++i) {
                    buffer[i] = '\0';
            }
        }
        count = newLength;
    }

    public String 
    toString()
    {
        // The String constructor adopts buffer and sets stringCreated, so the next write here
        // copies the array first.
        return new String(this);
    }

    private void 
    createNewBuffer()
    {
        // Keeps the same length and copies the whole array, so content beyond count is kept too.
        // The flag is then cleared because the String no longer sees this array.
        final char[] newBuffer = new char[buffer.length];
        System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
        buffer = newBuffer;
        stringCreated = false;
    }
}
