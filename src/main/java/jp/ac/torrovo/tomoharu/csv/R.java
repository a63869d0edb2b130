package jp.ac.torrovo.tomoharu.csv;

public final class R {
}
