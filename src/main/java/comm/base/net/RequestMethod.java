package comm.base.net;

/**
 * 请求方式: GET 把参数放进查询串; POST, DEFAULT, REQUEST_B, REQUEST_D 都以表单 POST 参数.
 */
public enum RequestMethod {
	GET, POST, DEFAULT, REQUEST_B, REQUEST_D
}
