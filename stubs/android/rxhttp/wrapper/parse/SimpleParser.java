// Stand-in for RxHttp's SimpleParser (not the library's own code): Gson-parses the body as the subclass's type argument.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> implements Parser<T> {
    /**
     * Only a subclass that binds T works here, unlike RxHttp's SimpleParser, which also has a
     * constructor taking the Type.
     */
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    @Override
    public T onParse(Response response) throws IOException {
        return new Gson().fromJson(response.body().string(), type);
    }
}
