package si.garleno.moboswms.room.database.DAO;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.RoutePlanEntity;

/**
 * Read queries that load proof-of-delivery records and route plan data from the local Room database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QueryDao_Impl implements QueryDao {
  private final RoomDatabase __db;

  // Returns one proof-of-delivery row of the route plan whose signature_status is not 1001, or
  // null when there is none.
  @Override
  public DocumentHeadProofOfDeliveryEntity getCompletedDeliveriesForRoutePlan(final int routePlanId) {
    // Rows whose signature_status is NULL also fail this filter, because a comparison with NULL is
    // never true in SQL.
    final String _sql = "SELECT * FROM document_head_proof_of_delivery_table WHERE id_route_plan = ? AND signature_status != 1001";
    // The second argument is the number of ? placeholders and must match the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    // Room throws here if this blocking query runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory. null means no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks one of these columns, so a renamed column fails here rather
      // than filling a wrong field.
      final int _cursorIndexOfIdRoutePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfIdWorkerAssignee = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfIdWorkerCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfIdWorkerClose = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
      final int _cursorIndexOfClosedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_date_time");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_signature");
      final int _cursorIndexOfDeliveredDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered_date_time");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_note");
      final int _cursorIndexOfSignatureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_status");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfPackagesConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "packages_confirmed");
      final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_order");
      final int _cursorIndexOfDeliveryDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date_time");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      final DocumentHeadProofOfDeliveryEntity _result;
      // Only the first matching row is mapped. The query has no ORDER BY, so when several rows
      // match, it does not fix which one is returned. No match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpIdRoutePlan;
        // Plain int fields are read without an isNull check, so these columns are expected never
        // to hold NULL. The columns read into Integer, String or byte[] map NULL to a null field.
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        if (_cursor.isNull(_cursorIndexOfIdWorkerCreate)) {
          _tmpIdWorkerCreate = null;
        } else {
          _tmpIdWorkerCreate = _cursor.getInt(_cursorIndexOfIdWorkerCreate);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpIdWorkerClose;
        if (_cursor.isNull(_cursorIndexOfIdWorkerClose)) {
          _tmpIdWorkerClose = null;
        } else {
          _tmpIdWorkerClose = _cursor.getInt(_cursorIndexOfIdWorkerClose);
        }
        final String _tmpClosedDateTime;
        if (_cursor.isNull(_cursorIndexOfClosedDateTime)) {
          _tmpClosedDateTime = null;
        } else {
          _tmpClosedDateTime = _cursor.getString(_cursorIndexOfClosedDateTime);
        }
        final String _tmpReceiverName;
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _tmpReceiverName = null;
        } else {
          _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        // The signature is stored as a BLOB and handed to the entity as raw bytes.
        final byte[] _tmpReceiverSignature;
        if (_cursor.isNull(_cursorIndexOfReceiverSignature)) {
          _tmpReceiverSignature = null;
        } else {
          _tmpReceiverSignature = _cursor.getBlob(_cursorIndexOfReceiverSignature);
        }
        final String _tmpDeliveredDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
          _tmpDeliveredDateTime = null;
        } else {
          _tmpDeliveredDateTime = _cursor.getString(_cursorIndexOfDeliveredDateTime);
        }
        // Coordinates are kept as strings and passed on as stored, without parsing.
        final String _tmpGpsLatitude;
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _tmpGpsLatitude = null;
        } else {
          _tmpGpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        final String _tmpGpsLongitude;
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _tmpGpsLongitude = null;
        } else {
          _tmpGpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        final String _tmpDeliveryNote;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDeliveryNote = null;
        } else {
          _tmpDeliveryNote = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        final int _tmpSignatureStatus;
        _tmpSignatureStatus = _cursor.getInt(_cursorIndexOfSignatureStatus);
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final int _tmpPackagesConfirmed;
        _tmpPackagesConfirmed = _cursor.getInt(_cursorIndexOfPackagesConfirmed);
        final int _tmpDeliveryOrder;
        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
        final String _tmpDeliveryDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveryDateTime)) {
          _tmpDeliveryDateTime = null;
        } else {
          _tmpDeliveryDateTime = _cursor.getString(_cursorIndexOfDeliveryDateTime);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        // Constructor arguments are positional and must stay in the entity's parameter order.
        // Swapping two String or Integer arguments still compiles.
        _result = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the grouped route summaries row by row. The column positions used below are tied to this
  // SELECT list.
  @Override
  public List<RouteInformationPOJO> getRoutesInformation(final int workerId) {
    // Returns one summary row for each route plan of the worker. The LEFT JOINs keep a route in
    // the result even when it has no proof-of-delivery rows or no matching document head. A SUM
    // whose joined values are all NULL yields NULL. signature_status is not aggregated, so SQLite
    // takes it from one row of the group.
    final String _sql = "SELECT route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date, COUNT(route_plan_table.routePlanId) AS num_of_orders, \n"
            + "                SUM(document_head_table.number_of_packages) AS num_of_packages, SUM(document_head_proof_of_delivery_table.packages_confirmed) AS num_of_confirmed_packages, \n"
            + "                SUM(upload_status) number_of_orders_with_upload_status, signature_status\n"
            + "                FROM route_plan_table \n"
            + "                LEFT JOIN document_head_proof_of_delivery_table ON route_plan_table.routePlanId = document_head_proof_of_delivery_table.id_route_plan \n"
            + "                LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head \n"
            + "                WHERE route_plan_table.id_worker = ?\n"
            + "                GROUP BY route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the row count. No rows give an empty list, never null.
      final List<RouteInformationPOJO> _result = new ArrayList<RouteInformationPOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RouteInformationPOJO _item;
        final int _tmpRoutePlanId;
        // Columns are read by position, so these indexes must follow the SELECT list: 0
        // routePlanId, 1 name, 2 route_date, 3 num_of_orders, 4 num_of_packages, 5
        // num_of_confirmed_packages, 6 number_of_orders_with_upload_status, 7 signature_status.
        // Adding or reordering a selected column shifts every later value.
        _tmpRoutePlanId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(2)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(2);
        }
        final int _tmpNum_of_orders;
        _tmpNum_of_orders = _cursor.getInt(3);
        final int _tmpNum_of_packages;
        _tmpNum_of_packages = _cursor.getInt(4);
        final int _tmpNum_of_confirmed_packages;
        _tmpNum_of_confirmed_packages = _cursor.getInt(5);
        // This is a plain SUM of upload_status. Values 1, 0 and 1 give 2, which equals a number of
        // orders only while upload_status holds 0 or 1. It is NULL when no joined row has an
        // upload_status.
        final Integer _tmpNumber_of_orders_with_upload_status;
        if (_cursor.isNull(6)) {
          _tmpNumber_of_orders_with_upload_status = null;
        } else {
          _tmpNumber_of_orders_with_upload_status = _cursor.getInt(6);
        }
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(7)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(7);
        }
        _item = new RouteInformationPOJO(_tmpRoutePlanId,_tmpName,_tmpRouteDate,_tmpNum_of_orders,_tmpNum_of_packages,_tmpNum_of_confirmed_packages,_tmpNumber_of_orders_with_upload_status,_tmpSignatureStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the same summary as getRoutesInformation, but for a single route plan picked by its
  // id.
  @Override
  public RouteInformationPOJO getRouteInformation(final int routePlanId) {
    final String _sql = "SELECT route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date, COUNT(route_plan_table.routePlanId) AS num_of_orders, \n"
            + "                SUM(document_head_table.number_of_packages) AS num_of_packages, SUM(document_head_proof_of_delivery_table.packages_confirmed) AS num_of_confirmed_packages, \n"
            + "                SUM(upload_status) number_of_orders_with_upload_status, signature_status\n"
            + "                FROM route_plan_table \n"
            + "                LEFT JOIN document_head_proof_of_delivery_table ON route_plan_table.routePlanId = document_head_proof_of_delivery_table.id_route_plan \n"
            + "                LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head \n"
            + "                WHERE route_plan_table.routePlanId = ?\n"
            + "                GROUP BY route_plan_table.routePlanId, route_plan_table.name, route_plan_table.route_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routePlanId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final RouteInformationPOJO _result;
      // Filtering on routePlanId and grouping by it leaves at most one row, so only the first row
      // is read. An id with no route plan gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpRoutePlanId;
        // The same positional layout as in getRoutesInformation applies here. Both SQL strings
        // must keep the same column order.
        _tmpRoutePlanId = _cursor.getInt(0);
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(2)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(2);
        }
        final int _tmpNum_of_orders;
        _tmpNum_of_orders = _cursor.getInt(3);
        final int _tmpNum_of_packages;
        _tmpNum_of_packages = _cursor.getInt(4);
        final int _tmpNum_of_confirmed_packages;
        _tmpNum_of_confirmed_packages = _cursor.getInt(5);
        final Integer _tmpNumber_of_orders_with_upload_status;
        if (_cursor.isNull(6)) {
          _tmpNumber_of_orders_with_upload_status = null;
        } else {
          _tmpNumber_of_orders_with_upload_status = _cursor.getInt(6);
        }
        final Integer _tmpSignatureStatus;
        if (_cursor.isNull(7)) {
          _tmpSignatureStatus = null;
        } else {
          _tmpSignatureStatus = _cursor.getInt(7);
        }
        _result = new RouteInformationPOJO(_tmpRoutePlanId,_tmpName,_tmpRouteDate,_tmpNum_of_orders,_tmpNum_of_packages,_tmpNum_of_confirmed_packages,_tmpNumber_of_orders_with_upload_status,_tmpSignatureStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the route plans of one worker whose route_date sorts before the given value. The bound
  // value alone decides what counts as older.
  @Override
  public List<RoutePlanEntity> getRoutePlansOlderThanToday(final String dateTime,
      final int idWorker) {
    // If route_date holds text, this comparison is lexical. The stored dates and the argument must
    // then share a format that sorts in time order, such as year first with fixed-width fields. A
    // null dateTime binds NULL, the comparison is never true, and the list comes back empty.
    final String _sql = "SELECT * FROM route_plan_table WHERE route_date < ? AND id_worker = ?";
    // Two placeholders, so the statement is acquired with 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are bound in SQL order: 1 is the date, 2 is the worker id.
    int _argIndex = 1;
    if (dateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTime);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, idWorker);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfIdWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfIdTruck = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      // An empty match gives an empty list, never null.
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoutePlanEntity _item;
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpIdWorker;
        _tmpIdWorker = _cursor.getInt(_cursorIndexOfIdWorker);
        final int _tmpIdTruck;
        _tmpIdTruck = _cursor.getInt(_cursorIndexOfIdTruck);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(_cursorIndexOfRouteDate)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(_cursorIndexOfRouteDate);
        }
        _item = new RoutePlanEntity(_tmpRoutePlanId,_tmpIdWorker,_tmpIdTruck,_tmpName,_tmpRouteDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // idWorker is a String here and is bound as text against id_worker.
  @Override
  public List<RoutePlanEntity> getRoutePlansForWorker(final String idWorker) {
    final String _sql = "SELECT * FROM route_plan_table WHERE id_worker = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null idWorker binds NULL. id_worker = NULL is never true, so the result is an empty list.
    if (idWorker == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idWorker);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoutePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "routePlanId");
      final int _cursorIndexOfIdWorker = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker");
      final int _cursorIndexOfIdTruck = CursorUtil.getColumnIndexOrThrow(_cursor, "id_truck");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRouteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "route_date");
      // An empty match gives an empty list, never null.
      final List<RoutePlanEntity> _result = new ArrayList<RoutePlanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoutePlanEntity _item;
        final int _tmpRoutePlanId;
        _tmpRoutePlanId = _cursor.getInt(_cursorIndexOfRoutePlanId);
        final int _tmpIdWorker;
        _tmpIdWorker = _cursor.getInt(_cursorIndexOfIdWorker);
        final int _tmpIdTruck;
        _tmpIdTruck = _cursor.getInt(_cursorIndexOfIdTruck);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpRouteDate;
        if (_cursor.isNull(_cursorIndexOfRouteDate)) {
          _tmpRouteDate = null;
        } else {
          _tmpRouteDate = _cursor.getString(_cursorIndexOfRouteDate);
        }
        _item = new RoutePlanEntity(_tmpRoutePlanId,_tmpIdWorker,_tmpIdTruck,_tmpName,_tmpRouteDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every proof-of-delivery row of a route plan whose customer_erp_code equals the given
  // code.
  @Override
  public List<DocumentHeadProofOfDeliveryEntity> getAllProofOfDeliveryForRoutePlan(
      final int RoutePlanId, final String customerErpCode) {
    // SELECT * returns the columns of both tables. Only the proof-of-delivery columns are looked
    // up below, and the rest are ignored. Where no document head matches, the head columns come
    // back NULL, so a condition on one of them drops that row.
    final String _sql = "SELECT * \n"
            + "               FROM document_head_proof_of_delivery_table \n"
            + "               LEFT JOIN document_head_table ON document_head_table.documentHeadId = document_head_proof_of_delivery_table.id_document_head\n"
            + "               WHERE id_route_plan = ? AND customer_erp_code = ?";
    // Two placeholders: 1 is the route plan id, 2 is the customer code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, RoutePlanId);
    _argIndex = 2;
    // A null customerErpCode binds NULL. The equality then never holds, so the result is empty.
    if (customerErpCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerErpCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These indexes are resolved by name against the joined result, so they do not depend on
      // where the proof-of-delivery columns sit in SELECT *.
      final int _cursorIndexOfIdRoutePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "id_route_plan");
      final int _cursorIndexOfIdDocumentHead = CursorUtil.getColumnIndexOrThrow(_cursor, "id_document_head");
      final int _cursorIndexOfIdWorkerAssignee = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_assignee");
      final int _cursorIndexOfIdWorkerCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_create");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfIdWorkerClose = CursorUtil.getColumnIndexOrThrow(_cursor, "id_worker_close");
      final int _cursorIndexOfClosedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_date_time");
      final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_name");
      final int _cursorIndexOfReceiverSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_signature");
      final int _cursorIndexOfDeliveredDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivered_date_time");
      final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_latitude");
      final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_longitude");
      final int _cursorIndexOfDeliveryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_note");
      final int _cursorIndexOfSignatureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_status");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfPackagesConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "packages_confirmed");
      final int _cursorIndexOfDeliveryOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_order");
      final int _cursorIndexOfDeliveryDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date_time");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
      // The list is presized to the row count. No rows give an empty list, never null.
      final List<DocumentHeadProofOfDeliveryEntity> _result = new ArrayList<DocumentHeadProofOfDeliveryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentHeadProofOfDeliveryEntity _item;
        final int _tmpIdRoutePlan;
        _tmpIdRoutePlan = _cursor.getInt(_cursorIndexOfIdRoutePlan);
        final int _tmpIdDocumentHead;
        _tmpIdDocumentHead = _cursor.getInt(_cursorIndexOfIdDocumentHead);
        final int _tmpIdWorkerAssignee;
        _tmpIdWorkerAssignee = _cursor.getInt(_cursorIndexOfIdWorkerAssignee);
        final Integer _tmpIdWorkerCreate;
        if (_cursor.isNull(_cursorIndexOfIdWorkerCreate)) {
          _tmpIdWorkerCreate = null;
        } else {
          _tmpIdWorkerCreate = _cursor.getInt(_cursorIndexOfIdWorkerCreate);
        }
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        final Integer _tmpIdWorkerClose;
        if (_cursor.isNull(_cursorIndexOfIdWorkerClose)) {
          _tmpIdWorkerClose = null;
        } else {
          _tmpIdWorkerClose = _cursor.getInt(_cursorIndexOfIdWorkerClose);
        }
        final String _tmpClosedDateTime;
        if (_cursor.isNull(_cursorIndexOfClosedDateTime)) {
          _tmpClosedDateTime = null;
        } else {
          _tmpClosedDateTime = _cursor.getString(_cursorIndexOfClosedDateTime);
        }
        final String _tmpReceiverName;
        if (_cursor.isNull(_cursorIndexOfReceiverName)) {
          _tmpReceiverName = null;
        } else {
          _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
        }
        final byte[] _tmpReceiverSignature;
        if (_cursor.isNull(_cursorIndexOfReceiverSignature)) {
          _tmpReceiverSignature = null;
        } else {
          _tmpReceiverSignature = _cursor.getBlob(_cursorIndexOfReceiverSignature);
        }
        final String _tmpDeliveredDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
          _tmpDeliveredDateTime = null;
        } else {
          _tmpDeliveredDateTime = _cursor.getString(_cursorIndexOfDeliveredDateTime);
        }
        final String _tmpGpsLatitude;
        if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
          _tmpGpsLatitude = null;
        } else {
          _tmpGpsLatitude = _cursor.getString(_cursorIndexOfGpsLatitude);
        }
        final String _tmpGpsLongitude;
        if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
          _tmpGpsLongitude = null;
        } else {
          _tmpGpsLongitude = _cursor.getString(_cursorIndexOfGpsLongitude);
        }
        final String _tmpDeliveryNote;
        if (_cursor.isNull(_cursorIndexOfDeliveryNote)) {
          _tmpDeliveryNote = null;
        } else {
          _tmpDeliveryNote = _cursor.getString(_cursorIndexOfDeliveryNote);
        }
        final int _tmpSignatureStatus;
        _tmpSignatureStatus = _cursor.getInt(_cursorIndexOfSignatureStatus);
        final int _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        final int _tmpPackagesConfirmed;
        _tmpPackagesConfirmed = _cursor.getInt(_cursorIndexOfPackagesConfirmed);
        final int _tmpDeliveryOrder;
        _tmpDeliveryOrder = _cursor.getInt(_cursorIndexOfDeliveryOrder);
        final String _tmpDeliveryDateTime;
        if (_cursor.isNull(_cursorIndexOfDeliveryDateTime)) {
          _tmpDeliveryDateTime = null;
        } else {
          _tmpDeliveryDateTime = _cursor.getString(_cursorIndexOfDeliveryDateTime);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final String _tmpContactEmail;
        if (_cursor.isNull(_cursorIndexOfContactEmail)) {
          _tmpContactEmail = null;
        } else {
          _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
        }
        _item = new DocumentHeadProofOfDeliveryEntity(_tmpIdRoutePlan,_tmpIdDocumentHead,_tmpIdWorkerAssignee,_tmpIdWorkerCreate,_tmpCreatedDateTime,_tmpIdWorkerClose,_tmpClosedDateTime,_tmpReceiverName,_tmpReceiverSignature,_tmpDeliveredDateTime,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeliveryNote,_tmpSignatureStatus,_tmpUploadStatus,_tmpPackagesConfirmed,_tmpDeliveryOrder,_tmpDeliveryDateTime,_tmpContactName,_tmpContactEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
