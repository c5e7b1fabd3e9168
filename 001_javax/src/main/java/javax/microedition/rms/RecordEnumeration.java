package javax.microedition.rms;

/**  用于遍历一个RecordStore内的记录。 

默认采用的遍历顺序是：未定义；但是一个实现必须维持同一次执行中的一致性。

RecordEnumeration不保持RecordStore内部的相关信息，因此它容易受到多线程的影响。
如果RecordStore更新了而RecordEnumeration没有更新（比如，添加了一个记录），则RecordEnumeration
可能会出现不一致。调用rebuild方法能够使RecordEnumeration重新与RecordStore同步。
建议在下面的情况下使用rebuild：
 1 当筛选器被改变；
 2 当排序规则被改变；
 3 当recordset被改变。
*/

public interface RecordEnumeration {
	/** 释放RecordEnumeration内的相关资源。 */
	public void destroy();
	
	/** 查看在下一次查询nextRecord操作的参数内是否还有记录可读。
	 * @return boolean：如果还有下一个记录则返回true；否则返回false。
	 */
	public boolean hasNextElement();

	/** 查看在前一次查询previousRecord操作的参数内是否还有记录可读。 
	 * @return boolean：如果还有前一个记录则返回true；否则返回false。
	 */
	public boolean hasPreviousElement();
	
	/** 用来确定RecordEnumeration是否在RecordStore更新时也更新。
	 * @return boolean：是否接收到observer调用的通知。
	 */
	public boolean isKeptUpdated();
	
	/** 决定RecordEnumeration是否在RecordStore更新时也更新。
	 * @param beObserver：是否接受observer调用通知并更新enum。
	 */
	public void keepUpdated(boolean beObserver);	
	
	/** 给enumeration返回下一个可用记录的数据副本。
	 * @return 返回下一个可用记录的数据副本。
	 */
	public byte[] nextRecord() 
		throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException;


	/** 给enumeration返回下一个可用记录的index。
	 * @return 返回下一个可用记录的记录索引号。
	 */
	public int nextRecordId() throws InvalidRecordIDException;
	
	/** 获得在本record enumeration内所有符合条件的记录的数量。 */
	public int numRecords();
	
	/** 给enumeration返回前一个可用记录的数据副本。
	 * @return 返回前一个可用记录的数据副本。
	 */
	public byte[] previousRecord() 
		throws InvalidRecordIDException, RecordStoreNotOpenException, RecordStoreException;
	
	/** 给enumeration返回前一个可用记录的index。
	 * @return 返回前一个可用记录的记录索引号。
	 */
	public int previousRecordId() throws InvalidRecordIDException;
	
	/** 根据最新的recordStore信息，重新建立RecordEnumeration，
	 * 并重置遍历位置，使next返回enumeration中的第一个记录。
	 */
	public void rebuild();
	
	/** 重置enumeration过程，使next返回enumeration中的第一个记录。
	 */
	public void reset();
}
